package links

/** The consent module's link handling: a link movement method and text whose links call back. */
typealias ConsentLinkMovementMethod = consent.ui.span.LinkMovementHelper
typealias LinkSpannedText = consent.ui.span.LinkSpanBuilder
