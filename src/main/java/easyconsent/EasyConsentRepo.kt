package easyconsent

import app.consent.ConsentStatus
import app.consent3.ConsentPreferenceFactory
import preferences.PreferenceSerializers
import settings.BaseStatusSettings

/** The stored easy consent: the terms page accepted or not. */
class EasyConsentRepo(factory: ConsentPreferenceFactory, default: ConsentStatus, serializer: PreferenceSerializers.Serializer<ConsentStatus>) :
    BaseStatusSettings<ConsentStatus>(factory, default, serializer)
