package vendorlist

import preferences.Preference

/** The stored facts of the last vendor list loaded. */
interface VendorListSettings {
    fun getVendorListVersion(): Preference<Int>
    fun getVendorListSpecification(): Preference<Int>
    fun getVendorListLanguage(): Preference<String>
    fun getVendorListRequestedLanguage(): Preference<String>
    fun getVendorsCount(): Preference<Int>
}
