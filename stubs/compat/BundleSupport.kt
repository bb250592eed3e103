// Stand-in for a bundle-compat utility (its class loader unparcels bundle values).
package compat

object BundleSupport
