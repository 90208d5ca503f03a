/*
 * Subclasses FileProvider, passing FileProviderConfig.pathsRes to its constructor as the path
 * configuration.
 */
package com.weldato.famileo.utils

import androidx.core.content.FileProvider
import provider.FileProviderConfig

class FamileoFileProvider : FileProvider(
    FileProviderConfig.pathsRes
)
