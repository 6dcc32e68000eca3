package consent

/** A consent status kept by one of the consent managers. */
interface AgreementState
