/*
 * Applies one of two actions to the consumed value: kind 0 marks a viewability tracker as loaded,
 * and any other kind hands the value as a ParseError to the media file parser.
 */
package app.consumer;

import com.smaato.sdk.core.openmeasurement.ViewabilityTracker;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.parser.MediaFileParser;
import com.smaato.sdk.video.vast.parser.ParseError;

public final class ParseErrorConsumer implements Consumer {

    public final int kind;

    public ParseErrorConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object value) {
        switch (kind) {
            case 0: {
                ((ViewabilityTracker) value).trackLoaded();
                break;
            }
            default: {
                MediaFileParser.a((ParseError) value);
                break;
            }
        }

    }

}
