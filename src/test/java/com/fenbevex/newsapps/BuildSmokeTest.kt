package com.fenbevex.newsapps

import org.junit.Assert.assertEquals
import org.junit.Test

class BuildSmokeTest {
    @Test
    fun buildConfig() {
        assertEquals("7.2.2.1", BuildConfig.VERSION_NAME)
    }
}
