// Stand-in for the server of server-defined events (not rebuilt): a POST of the device's info is
// answered with the events held, as {"events": [{"n": name, "s": service, "p": params}]}.
package server

class ServerEventsEndpoint : StandInServer.Endpoint {

    /** The events held, as JSON. */
    @Volatile
    var body: String = "{\"events\":[]}"

    override fun handle(request: StandInServer.Request): StandInServer.Response =
        if (request.method != "POST") StandInServer.Response(405) else StandInServer.Response(200, body)
}
