/*
 * Wraps every Gson type adapter so that a value that fails to parse becomes null instead of
 * aborting the whole read. The factory hands Gson a wrapper around the next adapter in line. On a
 * read error, the wrapper sends an ad_config_failed analytics event through a lazily built
 * defaults holder, logs a warning, skips the rest of the bad value and returns null. Writes pass
 * straight through.
 */
package com.lorrafen.config.utils

import com.lorrafen.analytics.event.AnalyticsEvent
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import app.modules.config.ConfigModule
import app.config.defaults.DefaultsHolder
import java.io.IOException
import java.util.logging.Level

class InvalidTypeParserFactory : TypeAdapterFactory {

    /**
     * Built on the first parse failure only, then reused for later ones.
     */
    internal val parserProvider = lazy {
        DefaultsHolder()
    }

    /**
     * getDelegateAdapter skips this factory, so the wrapper never wraps itself again.
     */
    override fun <T : Any?> create(gson: Gson, type: TypeToken<T>?): TypeAdapter<T> {
        return ErrorTolerantAdapter(
            gson.getDelegateAdapter(this, type),
            this
        )
    }

    private class ErrorTolerantAdapter<T>(
        private val delegate: TypeAdapter<T>,
        private val factory: InvalidTypeParserFactory,
    ) : TypeAdapter<T>() {

        override fun read(input: JsonReader): T? = try {
            delegate.read(input)
        } catch (ex: Throwable) {
            factory.parserProvider.value.track(ex.message)
            val logger = ConfigModule.logger
            if (logger.isEnabled) {
                logger.delegate.log(Level.WARNING, "Consuming error on config parsing: ${ex.message}")
            }
            // After a failure the reader may sit partway into a value; consuming what remains lets
            // the enclosing adapter carry on with the next field.
            skipValue(input)
            null
        }

        override fun write(writer: JsonWriter?, value: T) {
            delegate.write(writer, value)
        }

        private fun DefaultsHolder.track(issue: String?) {
            val builder = AnalyticsEvent.Builder("ad_config_failed")
            // A null exception message is reported as "unknown".
            builder.put(issue ?: "unknown", "issue")
            AnalyticsEvent.send(builder.build(), analytics)
        }

        @Throws(IOException::class)
        private fun skipValue(`in`: JsonReader) {
            // At the end of an array or object there is nothing left to skip, and the closing
            // token is left for the caller.
            if (!`in`.hasNext()) {
                return
            }
            /**
             * Json grammar:
             *
             * JsonObject :
             *     name: value ;
             *     name: value
             *
             * JsonArray :
             *     [ value ];
             *     [ value, value ]
             *
             * Value :
             *     true | false | null
             *     Object | Array | STRING | NUMBER
             */
            when (`in`.peek()) {
                JsonToken.STRING -> {
                    `in`.nextString()
                }
                JsonToken.BEGIN_ARRAY -> {
                    `in`.beginArray()
                    while (`in`.hasNext()) {
                        skipValue(`in`)
                    }
                    `in`.endArray()
                }
                JsonToken.BEGIN_OBJECT -> {
                    `in`.beginObject()
                    while (`in`.hasNext()) {
                        skipValue(`in`)
                    }
                    `in`.endObject()
                }
                JsonToken.END_ARRAY -> {
                    `in`.endArray()
                }
                JsonToken.END_OBJECT -> {
                    `in`.endObject()
                }
                JsonToken.NUMBER -> {
                    // Reading a number as a string consumes it with no range or format conversion.
                    `in`.nextString()
                }
                JsonToken.BOOLEAN -> {
                    `in`.nextBoolean()
                }
                // A member name is consumed together with its value, so the whole member is
                // skipped as one unit.
                JsonToken.NAME -> {
                    `in`.nextName()
                    skipValue(`in`)
                }
                JsonToken.NULL -> {
                    `in`.nextNull()
                }
                else -> Unit
            }
        }
    }
}
