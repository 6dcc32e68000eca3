package lanvitec

import android.content.Context
import singleton.SingletonHolder

/** The cross-promo, created once at the modules' start. */
object LanviTecFactory : SingletonHolder<LanviTec, Context>(::LanviTec)
