package alnolia

import com.tencent.mmkv.MMKV

class MmkvStore2 {

    /**
     * MMKV must be initialized before this class is constructed.
     */
    val mmkv: MMKV = MMKV.defaultMMKV()
}
