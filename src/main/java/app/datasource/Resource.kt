/*
 * Immutable result holder that carries a status, optional data, an optional message and, for
 * errors, an optional numeric code. Factories create success, error and network-error instances.
 */
package app.datasource

class Resource<out T>(val status: Status, val data: T?, val message: String?, private val errorCode:
Int? = null) {

    /**
     * AUTH_ERROR and LOADING have no factory below, so instances with those statuses must be made
     * through the constructor.
     */
    enum class Status {
        SUCCESS,
        ERROR,
        NETWORK_ERROR,
        AUTH_ERROR,
        LOADING
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Resource<*>) return false
        if (status != other.status) return false
        if (data != other.data) return false
        if (message != other.message) return false
        if (errorCode != other.errorCode) return false
        return true
    }

    override fun toString() = "Resource(status=$status, data=$data, message=$message," +
            " errorCode=$errorCode)"

    /**
     * Combines the same four fields that equals compares, with each null counting as 0, so
     * instances that are equal also hash alike.
     */
    override fun hashCode() = ((status.hashCode() * 31 + (data?.hashCode() ?: 0)) *
            31 + (message?.hashCode() ?: 0)) * 31 + (errorCode?.hashCode() ?: 0)

    companion object {

        fun <T> success(data: T?): Resource<T> {
            return Resource(Status.SUCCESS, data, null)
        }

        fun <T> error(message: String, data: T? = null, errorCode: Int? = null): Resource<T> {
            return Resource(Status.ERROR, data, message, errorCode)
        }

        fun <T> networkError(message: String, data: T? = null): Resource<T> {
            return Resource(Status.NETWORK_ERROR, data, message)
        }
    }
}
