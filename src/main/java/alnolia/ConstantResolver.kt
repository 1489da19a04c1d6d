/*
 * Registration whose resolve returns the object it was built with and ignores the provider.
 */
package alnolia

class ConstantResolver(private val obj: Any?) : Registration() {

    override fun resolve(provider: Scope2): Any? {
        return obj
    }
}
