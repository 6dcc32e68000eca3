package config

import config2.ConfigMapper
import config2.ConfigProvider
import etsconfig.EtsConfig
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx3.asObservable

/**
 * The ETS config read from the remote config: the current one, and each change.
 */
class ConfigManager(provider: ConfigProvider) {

    private val subject = BehaviorSubject.createDefault(EtsConfig())

    init {
        provider.observeConfig(object : ConfigMapper<EtsConfig> {
            override fun map(dto: config.dto.ConfigDto?): EtsConfig = dto?.analytics?.ets ?: EtsConfig()
        }).asObservable(Dispatchers.IO).subscribe(subject::onNext)
    }

    /** The current config, then each change. */
    fun observe(): Observable<EtsConfig> = subject.distinctUntilChanged()

    fun current(): EtsConfig = subject.value!!
}
