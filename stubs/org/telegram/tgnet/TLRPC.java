/* Stand-in for the messenger's TL schema classes: plain data holders, no wire format. */
package org.telegram.tgnet;

import java.util.ArrayList;

public class TLRPC {

    public static class TL_error extends TLObject {
        public String text;
    }

    public abstract static class Bool extends TLObject {
    }

    public abstract static class InputPeer extends TLObject {
    }

    public abstract static class InputCheckPasswordSRP extends TLObject {
    }

    public abstract static class User extends TLObject {
        public long id;
        public TLObject photo;
        public TLObject bot_admin_rights;
    }

    public abstract static class Chat extends TLObject {
        public String title;
        public boolean creator;
    }

    public abstract static class Dialog extends TLObject {
        public long id;
    }

    public abstract static class Document extends TLObject {
        public long id;
    }

    public abstract static class Photo extends TLObject {
        public ArrayList<PhotoSize> sizes = new ArrayList<>();
    }

    public abstract static class PhotoSize extends TLObject {
        public int w;
        public int h;
    }

    public abstract static class Message extends TLObject {
        public int id;
        public String message;
        public int date;
        public int edit_date;
        public TLObject action;
        public TLObject media;
    }

    public static class TL_messageActionConferenceCall extends TLObject {
    }

    public static class TL_messageMediaGeoLive extends TLObject {
    }

    public static class MessageReplyHeader extends TLObject {
        /**
         * This stub ignores the stream and the constructor and always returns a new, empty header,
         * whereas the messenger's TLdeserialize methods read the fields from the stream and give
         * null, or throw when exception is true, for a constructor they do not know.
         */
        public static MessageReplyHeader TLdeserialize(InputSerializedData stream, int constructor, boolean exception) {
            return new MessageReplyHeader();
        }
    }

    public abstract static class Update extends TLObject {
    }

    public abstract static class Updates extends TLObject {
        public Update update;
        public ArrayList<Update> updates = new ArrayList<>();
    }

    public abstract static class messages_Messages extends TLObject {
        public ArrayList<Message> messages = new ArrayList<>();
        public ArrayList<Chat> chats = new ArrayList<>();
        public ArrayList<User> users = new ArrayList<>();
    }

    public static class TL_messages_emojiGroups extends TLObject {
    }

    public static class TL_chatInviteImporter extends TLObject {
        public long user_id;
        public String about;
    }

    public static class TL_messages_sendBotRequestedPeer extends TLObject {
        public InputPeer peer;
        public String webapp_req_id;
        public int button_id;
        public ArrayList<InputPeer> requested_peers = new ArrayList<>();
    }
}
