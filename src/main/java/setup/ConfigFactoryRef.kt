/*
 * Function reference from Context to Bootstrapper; its shared FACTORY is what Bootstrapper's
 * companion SingletonHolder uses to construct the instance.
 */
package setup

import android.content.Context
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Constructor reference that creates [Bootstrapper].
 *
 */
class ConfigFactoryRef(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, owner, name, signature, flags), (Context) -> Bootstrapper
{
    // Each call builds a new Bootstrapper, so whether an instance is reused depends on the holder.
    override fun invoke(p0: Context): Bootstrapper = Bootstrapper(p0)

    companion object {
        @JvmField
        val FACTORY = ConfigFactoryRef(
            1,
            Bootstrapper::class.java,
            "<init>",
            "<init>(Landroid/content/Context;)V",
            0
        )
    }
}
