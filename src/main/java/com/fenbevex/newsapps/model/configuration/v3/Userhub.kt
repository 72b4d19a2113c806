/*
 * Gson model of the user-service section: two exposed strings, host and environment, each left as
 * "" when its key is missing.
 */
package com.fenbevex.newsapps.model.configuration.v3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Userhub(
    /**
     * Base address of the user service, ending with "/"; the environment follows it directly.
     */
    @field:SerializedName("host")
    @field:Expose
    var host: String = "",

    @field:SerializedName("environment")
    @field:Expose
    var environment: String = ""
)
