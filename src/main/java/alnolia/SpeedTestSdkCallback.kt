package alnolia

/**
 * What SpeedTestRepositoryImpl hands SpeedTestSdkUtil.prepareServers as its callback. The
 * repository implements no member of it.
 */
interface SpeedTestSdkCallback
