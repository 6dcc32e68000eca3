// Stand-in for the AppLovin SDK's configuration after start (not rebuilt).
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
