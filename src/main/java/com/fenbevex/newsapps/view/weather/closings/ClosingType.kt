package com.fenbevex.newsapps.view.weather.closings

import com.fenbevex.newsapps.model.closings.OrganizationClosing

/**
 * Marks the place of one closing's row in the mixed list of closings rows.
 */
class ClosingType(val closing: OrganizationClosing)
