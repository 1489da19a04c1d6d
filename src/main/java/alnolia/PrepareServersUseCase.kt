package alnolia

import app.obrevik.vpn.data.repository.SpeedTestRepositoryImpl

/** Picks the speed-test server through the repository (SpeedTestViewModel calls repository.prepareServers()). */
class PrepareServersUseCase(val repository: SpeedTestRepositoryImpl)
