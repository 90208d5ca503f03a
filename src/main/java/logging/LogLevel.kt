package logging

/** Level of a message shown to the user (UserRelatedErrorSnackBarView styles itself from it). */
enum class LogLevel {
    INFO,
    WARNING,
}
