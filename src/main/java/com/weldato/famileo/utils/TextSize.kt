/*
 * Fixed text sizes in sp, from 10 for VerySmall to 18 for VeryLarge in steps of 2, with each
 * constant returning its own value.
 */
package com.weldato.famileo.utils

enum class TextSize {

    VerySmall {
        private var size = 10f
        override fun getSizeSp() = size
    },
    Small {
        private var size = 12f
        override fun getSizeSp() = size
    },
    Medium {
        private var size = 14f
        override fun getSizeSp() = size
    },
    Large {
        private var size = 16f
        override fun getSizeSp() = size
    },
    VeryLarge {
        private var size = 18f
        override fun getSizeSp() = size

    };

    /**
     * The value is in sp, to be applied with COMPLEX_UNIT_SP.
     */
    abstract fun getSizeSp(): Float

}
