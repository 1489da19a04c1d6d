/*
 * Gson TypeToken that captures List<Server>, so server lists deserialize with their element type.
 */
package com.melmeza.vpnsdk.core

import com.google.gson.reflect.TypeToken
import com.melmeza.vpnsdk.model.Server

private class MelmezaVpnManagerGetPrivateServerType :
    TypeToken<List<Server>>()
