// Stand-in for the ad SDK's switch-configuration model.
package com.kwai.network.library.switchconfig.model

class AllianceSwitchModel(val switches: Map<String, Boolean> = emptyMap())
