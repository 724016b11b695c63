/*
 * An image chat message built in a fluent style: build() returns a blank instance, and each setter
 * stores one field and returns the same object so calls can be chained. Every BaseMessage setter
 * override is declared to return ImageMessage, so image-only setters such as width or localPath
 * can still follow in the same chain. It keeps an in-memory bitmap, display size, a local path and
 * two remote URLs. Translation is delegated to a translator that the BellKit singleton supplies
 * under a fixed key.
 */
package com.dianping.parrot.kit.commons.model;

import android.graphics.Bitmap;

import com.dianping.parrot.kit.commons.BellKit;
import com.dianping.parrot.kit.commons.interfaces.IMsgType;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import com.dianping.parrot.parrotlib.interfaces.MessageTranslator;

/**
 * 图片消息。
 *
 */
public class ImageMessage extends BaseMessage {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * May stay null when only paths or URLs are set; nothing in this class loads it from them.
     */
    public Bitmap image;
    /**
     * Plain floats with no unit or range check; both stay 0 until height() or width() is called.
     */
    public float height;
    public float width;
    public String localPath;
    /**
     * The large and small URLs are stored exactly as given; neither setter checks or derives one
     * from the other.
     */
    public String remoteLargeURL;
    public String remoteSmallURL;

    static {
        a.c(-7379484158279729505L);
    }
    public ImageMessage image(Bitmap image) {
        this.image = image;
        return this;
    }

    public float getHeight() {
        return height;
    }

    public Bitmap getImage() {
        return image;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getRemoteLargeURL() {
        return remoteLargeURL;
    }

    public String getRemoteSmallURL() {
        return remoteSmallURL;
    }

    @Override
    public MessageTranslator getTranslate() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10108056)) {
            return (MessageTranslator) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10108056);
        }
        return BellKit.getInstance().getTranslate(2);
    }

    public float getWidth() {
        return width;
    }

    public ImageMessage height(float height) {
        this.height = height;
        return this;
    }

    /**
     * Creation goes through the same patch check as the other methods; otherwise every field shown
     * here starts at null or 0.
     */
    public static ImageMessage build() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 12578763)) {
            return (ImageMessage) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 12578763);
        }
        return new ImageMessage();
    }

    @Override
    public ImageMessage dateTime(String dateTime) {
        this.dateTime = dateTime;
        return this;
    }

    @Override
    public ImageMessage isSender(boolean sender) {
        isSender = sender;
        return this;
    }

    @Override
    public ImageMessage messageBody(String messageBody) {
        this.messageBody = messageBody;
        return this;
    }

    @Override
    public ImageMessage messageId(String messageId) {
        this.messageId = messageId;
        return this;
    }

    @Override
    public ImageMessage messageSummary(String messageSummary) {
        this.messageSummary = messageSummary;
        return this;
    }

    @Override
    public ImageMessage messageType(IMsgType messageType) {
        this.messageType = messageType;
        return this;
    }

    @Override
    public ImageMessage peerAvatar(String peerAvatar) {
        this.peerAvatar = peerAvatar;
        return this;
    }

    @Override
    public ImageMessage peerId(String peerId) {
        this.peerId = peerId;
        return this;
    }

    @Override
    public ImageMessage peerName(String peerName) {
        this.peerName = peerName;
        return this;
    }

    @Override
    public ImageMessage selfAvatar(String selfAvatar) {
        this.selfAvatar = selfAvatar;
        return this;
    }

    @Override
    public ImageMessage selfId(String selfId) {
        this.selfId = selfId;
        return this;
    }

    @Override
    public ImageMessage selfName(String selfName) {
        this.selfName = selfName;
        return this;
    }

    @Override
    public ImageMessage sendStatus(SendStatus sendStatus) {
        this.sendStatus = sendStatus;
        return this;
    }

    /**
     * Width and height must both be set by the caller, since nothing here reads the size from the
     * bitmap.
     */
    public ImageMessage width(float width) {
        this.width = width;
        return this;
    }

    /**
     * Stored as is, with no check that the path exists.
     */
    public ImageMessage localPath(String localPath) {
        this.localPath = localPath;
        return this;
    }
    public ImageMessage remoteLargeURL(String remoteLargeURL) {
        this.remoteLargeURL = remoteLargeURL;
        return this;
    }
    public ImageMessage remoteSmallURL(String remoteSmallURL) {
        this.remoteSmallURL = remoteSmallURL;
        return this;
    }
}
