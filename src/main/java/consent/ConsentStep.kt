package consent

/** The next step of the consent flow. */
enum class ConsentStep {
    /** The terms and privacy page. */
    SHOW_EASY_CONSENT,
    /** The ads (TCF) consent page. */
    SHOW_ADS_CONSENT,
    FINISH
}

typealias RequestState = ConsentStep
