package unnamed

/** A downloaded zip that could not be unpacked. */
class UnzipException(message: String, cause: Throwable?) : Exception(message, cause)
