package loader

/** How a screen's loader shows: whether it hides the content while it turns. */
enum class LoaderStyles(val hidesContent: Boolean) {
    WALL(false),
}
