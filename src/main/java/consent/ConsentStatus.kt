package consent

/** The ads consent (CCPA's "do not sell"): REJECTED opts out of the sale of personal data. */
enum class ConsentStatus(val value: Int) : AgreementState {
    UNKNOWN(-1),
    ACCEPTED(1),
    REJECTED(2);

    val doNotSell: Boolean get() = this == REJECTED

    fun isOptedOut(): Boolean = doNotSell

    fun toInt(): Int = value

    companion object {
        fun fromInt(value: Int): ConsentStatus = values().find { it.value == value } ?: UNKNOWN
    }
}
