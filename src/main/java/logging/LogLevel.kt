package logging

/** Level of a message shown to the user or written to the log. */
enum class LogLevel { INFO, WARNING }
