/*
 * Fixed-message exception; its internal constructor limits creation to this module.
 */
package app.obrevik.vpn.data.repository

class SdkNotInitializedException
    internal constructor() :
    Exception("Initialization failed, please check your internet and try again")
