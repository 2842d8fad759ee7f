/*
 * Process-wide registry that maps each message class to the provider that draws it in the message
 * list. A provider is keyed by its own getMessageClass, so a later provider for the same class
 * replaces the earlier one. Looking up an unregistered class returns null.
 */
package com.zennomex.im;

import com.zennomex.im.model.MessageType;
import com.zennomex.im.widget.provider.IContainerItemProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * The message templates: which provider draws each message type in the message list.
 */
public class HIMContext {
    private static final HIMContext INSTANCE = new HIMContext();
    private final Map<Class<? extends MessageType>, IContainerItemProvider<? extends MessageType>> templates = new HashMap<>();

    public static HIMContext getInstance() {
        return INSTANCE;
    }

    public void registerMessageTemplate(IContainerItemProvider<? extends MessageType> provider) {
        templates.put(provider.getMessageClass(), provider);
    }

    @SuppressWarnings("unchecked")
    public IContainerItemProvider<MessageType> getMessageTemplate(Class<? extends MessageType> type) {
        return (IContainerItemProvider<MessageType>) templates.get(type);
    }
}
