// Stand-in for a packer's bootstrap state (read before its native component registry is used).
package bootstrap

object Bootstrap {
    @JvmField var state = 0
}
