// Stand-in for DT Exchange's InneractiveErrorCode (not rebuilt).
package com.fyber.inneractive.sdk.external;

public enum InneractiveErrorCode {
    NO_FILL, SERVER_INVALID_RESPONSE, CONNECTION_ERROR, UNSPECIFIED
}
