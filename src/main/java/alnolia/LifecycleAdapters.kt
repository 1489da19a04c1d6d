/*
 * Decides, for each observer class, whether generated adapters apply (2) or not (1), and caches
 * that in observerKinds. For kind 2 it also stores the adapter constructors in generatedCallbacks.
 * The lookup runs in order: first a class named after the observer with the _LifecycleAdapter
 * suffix in the same package, then the observer's own annotated methods, then the results for its
 * GeneratedObserver superclass and interfaces, found recursively. instantiateAdapter then builds
 * an adapter from one of the stored constructors, passing the observer.
 */
package alnolia

import androidx.lifecycle.GeneratedAdapter
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

object LifecycleAdapters {

    @JvmField
    val observerKinds: HashMap<Class<*>, Int> = HashMap()

    @JvmField
    val generatedCallbacks: HashMap<Class<*>, List<*>> = HashMap()

    @JvmStatic
    fun instantiateAdapter(constructor: Constructor<*>, observer: GeneratedObserver): GeneratedAdapter {
        try {
            // Checked reflection failures are rethrown as RuntimeException, and an exception
            // thrown inside the adapter constructor reaches the caller wrapped in
            // InvocationTargetException.
            return constructor.newInstance(observer) as GeneratedAdapter
        } catch (e: IllegalAccessException) {
            throw RuntimeException(e)
        } catch (e: InstantiationException) {
            throw RuntimeException(e)
        } catch (e: InvocationTargetException) {
            throw RuntimeException(e)
        }
    }

    @JvmStatic
    fun adapterClassName(className: String): String {
        // The adapter name is the class name, with "." replaced by "_" through
        // StringChecks.replaceText, followed by the fixed suffix.
        return StringChecks.replaceText(className, ".", "_") + "_LifecycleAdapter"
    }

    /**
     * Returns 2 when generated adapters are known for the class, else 1. Results are cached.
     */
    @JvmStatic
    fun observerKind(
        c: Class<*>
    ): Int {
        // On a cache hit the method returns at once, which also applies to the recursive calls for
        // superclasses and interfaces.
        val cached = observerKinds[c]
        if (cached != null) {
            return cached
        }
        var i = 1

        // Classes with no canonical name, such as anonymous or local classes, skip every lookup
        // and get 1.
        if (c.canonicalName != null) {
            var list: MutableList<Any?>? = null
            val constructor: Constructor<*>? = try {

                var className = c.canonicalName
                val fullPackage = c.`package`?.name ?: ""
                if (fullPackage.isNotEmpty()) {
                    // Removes the package prefix and its dot, so "a.b.Outer.Inner" in package
                    // "a.b" becomes "Outer.Inner".
                    className = className!!.substring(fullPackage.length + 1)
                }
                val adapterName = adapterClassName(className!!)
                val finalPath = if (fullPackage.isNotEmpty()) {"$fullPackage.$adapterName"} else {adapterName}
                // A missing adapter class throws ClassNotFoundException, which is caught below and
                // turned into a null constructor.
                val adapterClass = Class.forName(finalPath)

                // If the adapter class exists but has no constructor taking c,
                // NoSuchMethodException escapes as a RuntimeException instead of falling back.
                val declared: Constructor<*> = adapterClass.getDeclaredConstructor(c)

                if (!declared.isAccessible) {
                    // Makes a non-public adapter constructor callable later from
                    // instantiateAdapter.
                    declared.isAccessible = true
                }

                declared
            } catch (e: ClassNotFoundException) {
                null
            } catch (e: NoSuchMethodException) {

                throw RuntimeException(e)
            }

            if (constructor == null) {
                val infoCache = ClassInfoCache.instance
                val knownClasses = infoCache.hasLifecycleMethods
                // A null entry means the class has not been examined; a stored false skips the
                // reflection scan.
                val bool = knownClasses[c] as Boolean?
                val b: Boolean
                if (bool == null) {
                    val declaredMethods: Array<Method> = try {
                        c.declaredMethods
                    } catch (noClassDefFoundError: NoClassDefFoundError) {
                        throw IllegalArgumentException(
                            "The observer class has some methods that use newer APIs which"
                                    + " are not available in the current OS version. Lifecycles "
                                    + "cannot access even other methods so you should make sure "
                                    + "that your observer classes only access framework classes "
                                    + "that are available in your min API level OR use "
                                    + "lifecycle:compiler annotation processor.",
                            noClassDefFoundError
                        )
                    }
                    var found = false
                    for (method in declaredMethods) {
                        if (method.getAnnotation(ObserverEventAnnotation::class.java) != null) {
                            // The first annotated method triggers createInfo with all declared
                            // methods and ends the scan; only the negative answer is written to
                            // knownClasses here.
                            infoCache.createInfo(c, declaredMethods)
                            found = true
                            break
                        }
                    }
                    if (!found) {
                        knownClasses[c] = false
                    }
                    b = found
                } else {
                    b = bool
                }
                // A class with annotated methods skips this block, so it keeps i = 1 and gets no
                // generatedCallbacks entry.
                if (!b) {
                    val superclass = c.superclass
                    if (superclass != null && GeneratedObserver::class.java.isAssignableFrom(superclass)) {
                        // If the superclass resolves to 1, c also gets 1 and returns before any
                        // callbacks are stored.
                        if (observerKind(superclass) == 1) {
                            observerKinds.put(c, i)
                            return i
                        }
                        // A superclass of kind 2 already has its generatedCallbacks entry; it is
                        // copied so that adding interface entries leaves the superclass list
                        // unchanged.
                        list = ArrayList<Any?>(
                            generatedCallbacks[superclass]!!
                        )
                    }
                    for (iface in c.interfaces) {
                        if (iface == null || !GeneratedObserver::class.java.isAssignableFrom(iface)) {
                            continue
                        }
                        // Any single interface of kind 1 makes the whole class 1, even if the
                        // superclass already added callbacks.
                        if (observerKind(iface) == 1) {
                            observerKinds.put(c, i)
                            return i
                        }
                        if (list == null) {
                            list = ArrayList()
                        }

                        list.addAll(
                            generatedCallbacks[iface]!!
                        )
                    }
                    // For example, a superclass with one constructor plus one interface with one
                    // constructor gives a list of two and kind 2.
                    if (list != null) {
                        generatedCallbacks.put(c, list)
                        i = 2
                    }
                }
            } else {
                // A class with its own generated adapter stores just that constructor and ignores
                // its supertypes.
                generatedCallbacks.put(c, ServerMapper.listOf(constructor))

                i = 2
            }
        }

        // Early returns and this final store both write to observerKinds, so every outcome is
        // cached.
        observerKinds.put(c, i)
        return i
    }
}
