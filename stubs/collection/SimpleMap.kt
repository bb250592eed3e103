// Stand-in for an image loader's simple array map.
package collection

class SimpleMap : HashMap<Any?, Any?>()
