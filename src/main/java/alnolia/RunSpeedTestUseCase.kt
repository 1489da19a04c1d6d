package alnolia

import app.obrevik.vpn.data.repository.SpeedTestRepositoryImpl

/** Runs the speed test through the repository (SpeedTestViewModel collects repository.runSpeedTest()). */
class RunSpeedTestUseCase(val repository: SpeedTestRepositoryImpl)
