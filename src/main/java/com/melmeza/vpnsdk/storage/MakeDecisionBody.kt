/*
 * Chooses which fetched configuration to save and records the matching document ID and name in
 * UserDefaults. Staging wins only when isStagingFlavour is set and staging is available. Otherwise
 * proxy, then the direct link, then Firebase are tried in that order. The function returns true
 * whenever a branch is taken, even if that branch's config string was null and nothing was saved.
 */
package com.melmeza.vpnsdk.storage

import kotlinx.coroutines.CoroutineScope

import com.melmeza.vpnsdk.model.ResultOBJ

fun CoroutineScope.makeDecision(isStagingFlavour: Boolean, resultOBJ: ResultOBJ, manager: APIManager): Boolean {
    var configUpdated = false
    val userDefaultsEditor = UserDefaults()
    if (isStagingFlavour && resultOBJ.isStagingAvailable) {
        userDefaultsEditor.setDocumentID("NysZJDY+PBYEPRgYQRI7KDsuNxs=")
        userDefaultsEditor.setDocumentName("MBZFOw==")
        resultOBJ.stagingConfig?.let {
            manager.saveConfig(it)
        }
        configUpdated = true
    } else {
        if (resultOBJ.isProxyAvailable) {
            // countryApiConfig is set before saveConfig so that country overrides come from the
            // same source; the staging branch leaves it at its previous value.
            manager.countryApiConfig = resultOBJ.countryApiLinkProxyConfig
            userDefaultsEditor.setDocumentID("YQBONRU/PS8bEGcbez4RWR8qGRU=")
            userDefaultsEditor.setDocumentName("Mx9HNhMG")
            resultOBJ.proxyConfig?.let {
                manager.saveConfig(it)
            }
            configUpdated = true
        } else if (resultOBJ.isDirectLinkAvailable) {
            manager.countryApiConfig = resultOBJ.countryApiLinkDirectConfig
            userDefaultsEditor.setDocumentID("OzBhJR89GC8nNjsZeQUCPQdcDDY=")
            userDefaultsEditor.setDocumentName("JAFHLAsGFh8S")
            resultOBJ.directDomainConfig?.let {
                manager.saveConfig(it)
            }
            configUpdated = true
        } else if (resultOBJ.isFirebaseAvailable) {
            // The Firebase branch stores the same document ID and name as the proxy branch.
            manager.countryApiConfig = resultOBJ.countryApiLinkFirebaseConfig
            userDefaultsEditor.setDocumentID("YQBONRU/PS8bEGcbez4RWR8qGRU=")
            userDefaultsEditor.setDocumentName("Mx9HNhMG")
            resultOBJ.firebaseConfig?.let {
                manager.saveConfig(it)
            }
            configUpdated = true
        }
    }
    return configUpdated
}
