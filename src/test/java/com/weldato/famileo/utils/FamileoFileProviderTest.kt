package com.weldato.famileo.utils

import android.app.Application
import androidx.core.content.FileProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FamileoFileProviderTest {
    @Test
    fun sharesCacheFilesThroughItsPathsFile() {
        val authority = "com.weldato.famileo.fileprovider"
        Robolectric.setupContentProvider(FamileoFileProvider::class.java) // as the manifest declares it
        val context = RuntimeEnvironment.getApplication()
        val file = File(context.cacheDir, "share.png").apply { writeText("x") }
        val uri = FileProvider.getUriForFile(context, authority, file)
        assertEquals("content://$authority/cache/share.png", uri.toString())
        assertEquals("image/png", context.contentResolver.getType(uri))
    }
}
