/*
 * Collects class, factory and instance registrations in the order the calls are made, and hands
 * the collected list to a Container when build is called. Each register call returns its
 * registration to the caller, and the reified overload passes through to the class overload.
 */
package alnolia

class RegistryBuilder: Registry {
    private val registrations = mutableListOf<Registration>()

    inline fun <reified T : Any> register(): Registration = register(T::class.java)

    override fun <T : Any> register(c: Class<T>): Registration {
        val registration = ClassRegistration(c)
        registrations.add(registration)
        return registration
    }

    override fun <T: Any> register(create: (Scope) -> T): Registration  {
        val registration = FactoryRegistration(create)
        registrations.add(registration)
        return registration
    }

    override fun <T> register(instance: T): Registration  {
        val registration = InstanceRegistration(instance)
        registrations.add(registration)
        return registration
    }

    override fun build(): Container {
        return Container(registrations)
    }
}
