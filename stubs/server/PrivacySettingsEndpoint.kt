// Stand-in for the consent server's privacy settings page (not rebuilt): GET /setup answers a page
// whose links are the app's action:// callbacks (CCPA opt-out, title, links, the GDPR settings,
// delete user data, support, events), in the language asked for; the #preferences part is the
// page's own.
package server

class PrivacySettingsEndpoint : StandInServer.Endpoint {

    override fun handle(request: StandInServer.Request): StandInServer.Response {
        if (request.method != "GET") return StandInServer.Response(405)
        val optedOut = request.header("x-easy-ccpa-dnso") == "1"
        val ccpa = if (request.header("x-easy-ccpa-dnso") == null) "" else
            """<p><a href="action://update-ccpa-settings?status=${if (optedOut) "off" else "on"}">${if (optedOut) "Allow" else "Do not"} sell my data</a></p>"""
        val page = """<!DOCTYPE html>
<html lang="${request.header("accept-language") ?: "en"}"><head><title>Privacy settings</title></head>
<body onload="location.href='action://open?title=Privacy%20settings'">
<p><a href="action://goto?url=https://company.example/privacy.no-nav">Privacy Policy</a></p>
<p><a href="action://goto?url=https://company.example/terms.no-nav">Terms of Use</a></p>
<p><a href="action://open-gdpr-settings">Ad preferences</a></p>$ccpa
<p id="preferences"><a href="action://event?name=gdpr_settings_delete_yes&amp;screen=2">Delete my data</a></p>
<p><a href="action://delete-user-data?url=https://company.example/deleted.no-nav">Yes, delete my data</a>
<a href="action://event?name=gdpr_settings_oops&amp;screen=2">Cancel</a></p>
<p><a href="action://support">Contact support</a></p>
</body></html>"""
        return StandInServer.Response(200, page, mapOf("Content-Type" to "text/html; charset=utf-8"))
    }
}
