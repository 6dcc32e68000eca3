package links

/** The consent module's link handling: a link movement method and text whose links call back. */
internal typealias ConsentLinkMovementMethod = consent.ui.span.LinkMovementHelper
internal typealias LinkSpannedText = consent.ui.span.LinkSpanBuilder
