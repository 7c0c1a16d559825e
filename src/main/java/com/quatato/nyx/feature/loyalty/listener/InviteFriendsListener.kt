/*
 * Callback for a click on an invite-friends action.
 */
package com.quatato.nyx.feature.loyalty.listener

interface InviteFriendsListener {
    fun onInviteFriendsClick()
}
