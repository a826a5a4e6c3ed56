/*
 * Sends action bars through ProtocolLib packets. getProtocolActionBarMethod reports which packet
 * this server supports, and sendActionBar builds a packet from the choice stored in the plugin's
 * utils.
 */
package com.selnebex.betterrevive.utils;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.EnumWrappers;
import com.comphenix.protocol.wrappers.WrappedChatComponent;
import com.selnebex.betterrevive.BetterRevive;

import org.bukkit.entity.Player;

public class ProtocolLibUtils {

    /**
     * -1: ProtocolLib can't send action bars here. 0: the SET_ACTION_BAR_TEXT packet (1.17+).
     * 1: the CHAT packet with the GAME_INFO chat type.
     */
    public static int getProtocolActionBarMethod() {
        try {
            if(PacketType.Play.Server.SET_ACTION_BAR_TEXT.isSupported()) return 0;
        } catch (Throwable ignored) {
            // ProtocolLib builds older than that packet don't have the field.
        }
        return PacketType.Play.Server.CHAT.isSupported() ? 1 : -1;
    }

    public static void sendActionBar(Player player, String message) {
        PacketContainer packet;
        // The method is read from the plugin's stored value, not worked out again for each
        // message. Any value other than 0, including -1, takes the CHAT branch.
        if(BetterRevive.getInstance().getPluginUtils().getActionBarProtocolMethod() == 0) {
            packet = ProtocolLibrary.getProtocolManager().createPacket(PacketType.Play.Server.SET_ACTION_BAR_TEXT);
        } else {
            packet = ProtocolLibrary.getProtocolManager().createPacket(PacketType.Play.Server.CHAT);
            // GAME_INFO is the chat position the client shows above the hotbar, which turns a CHAT
            // packet into an action bar.
            packet.getChatTypes().write(0, EnumWrappers.ChatType.GAME_INFO);
        }
        // Both packet types carry the text in their first chat-component field, so one write
        // serves either branch.
        packet.getChatComponents().write(0, WrappedChatComponent.fromText(message));
        ProtocolLibrary.getProtocolManager().sendServerPacket(player, packet);
    }
}
