/*
 * Wraps either a platform ContentInfo.Builder or a finished ContentInfo behind two interfaces, and
 * id records which kind is held. Setter methods cast the wrapped object to the builder, and getter
 * methods cast it to ContentInfo. Calling a method of the wrong kind therefore throws
 * ClassCastException. build turns a builder wrapper into a new ContentInfo wrapper inside a
 * ContentPayload.
 */
package alnolia;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

public final class ContentInfoImpl implements ContentBuilderApi, ContentInfoApi {
    /**
     * 0 means the wrapped object is a builder and 1 means it is a ContentInfo.
     */
    public final int id;
    public final Object wrapped;

    @Override
    public final ContentInfo toContentInfo() {
        return (ContentInfo) this.wrapped;
    }

    @Override
    public final void setLinkUri(Uri uri) {
        ((ContentInfo.Builder) this.wrapped).setLinkUri(uri);
    }

    @Override
    public final ContentPayload build() {
        return new ContentPayload(new ContentInfoImpl(((ContentInfo.Builder) this.wrapped).build()));
    }

    @Override
    public final ClipData getClip() {
        return ((ContentInfo) this.wrapped).getClip();
    }

    @Override
    public final void setFlags(int flags) {
        ((ContentInfo.Builder) this.wrapped).setFlags(flags);
    }

    @Override
    public final int getFlags() {
        return ((ContentInfo) this.wrapped).getFlags();
    }

    @Override
    public final int getSource() {
        return ((ContentInfo) this.wrapped).getSource();
    }

    @Override
    public final void setExtras(Bundle bundle) {
        ((ContentInfo.Builder) this.wrapped).setExtras(bundle);
    }

    public final String toString() {
        // Builder wrappers fall back to the default Object text.
        if (this.id != 0) {
            return "ContentInfoCompat{" + ((ContentInfo) this.wrapped) + "}";
        }
        return super.toString();
    }

    public ContentInfoImpl(ClipData clipData, int i) {
        this.wrapped = ContentInfoFactory.createBuilder(clipData, i);
        this.id = 0;
    }

    public ContentInfoImpl(ContentInfo contentInfo) {
        // Fails at once on null, so the wrapped value is never null.
        contentInfo.getClass();
        this.wrapped = contentInfo;
        this.id = 1;
    }
}
