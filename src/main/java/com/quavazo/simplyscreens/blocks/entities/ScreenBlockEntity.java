/*
 * Forms rectangles of screen blocks facing the same way, up to 16 by 16. An anchor block holds the
 * settings and display id, and the others point to it. The public getters and setters go through
 * the anchor, and keys derived from the screen id or display id tie each screen to its state in
 * ScreenNetworkService. Structure changes keep that state in step: released blocks inherit it, and
 * absorbed unlinked screens lose theirs. The anchor's tick sends a packet whenever the shown image
 * changes.
 */
package com.quavazo.simplyscreens.blocks.entities;

import com.quavazo.simplyscreens.ScreenNetworkService;
import com.quavazo.simplyscreens.ScreenRegistry;
import com.quavazo.simplyscreens.blocks.ScreenBlock;
import com.quavazo.simplyscreens.helpers.ScreenAccessService;
import com.quavazo.simplyscreens.helpers.ScreenPlaylistRuntime;
import com.quavazo.simplyscreens.network.PacketRegistries;
import com.quavazo.simplyscreens.network.UpdateScreenS2CPacket;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** A screen block; the anchor (lowest along width and height) holds the screen's state. */
public class ScreenBlockEntity extends BlockEntity {
    /**
     * displayId is random for a new block and replaced on load; lastShown and shown record what
     * tick last sent.
     */
    private UUID displayId = UUID.randomUUID(), imageId, lastShown;
    private String screenId = "";
    /**
     * anchorPos null or equal to this block's position means anchor, and prevOrigin holds a former
     * anchor's position after a handoff.
     */
    private BlockPos anchorPos, prevOrigin;
    private int width = 1, height = 1;
    private boolean localOverride, keepAspect = true, shown;

    public ScreenBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityRegistries.SCREEN.get(), pos, state);
    }

    /** Width runs along +x (+z facing east/west), height along +y (+z facing up/down). */
    public static Direction widthDir(Direction f) { return f.m_122434_() == Direction.Axis.X ? Direction.SOUTH : Direction.EAST; }
    /**
     * Example: facing north, width runs east and height up; facing east or west, width runs south;
     * facing up or down, width runs east and height south.
     */
    public static Direction heightDir(Direction f) { return f.m_122434_() == Direction.Axis.Y ? Direction.SOUTH : Direction.UP; }

    private Direction facing() { return m_58900_().m_61143_(ScreenBlock.FACING); }
    /**
     * Falls back to this block while the anchor's chunk is unloaded, so getters then read its own
     * fields.
     */
    private ScreenBlockEntity anchor() { ScreenBlockEntity a = getAnchorEntity(); return a == null ? this : a; }
    public boolean isAnchor() { return anchorPos == null || anchorPos.equals(f_58858_); }
    public BlockPos getAnchorPos() { return isAnchor() ? f_58858_ : anchorPos; }

    /** This block when orphaned; null while the anchor's chunk is unloaded. */
    public ScreenBlockEntity getAnchorEntity() {
        if (isAnchor() || f_58857_ == null) return this;
        if (f_58857_ instanceof ServerLevel && !loaded(anchorPos)) return null;
        // A missing, non-anchor or m_58901_ entity at anchorPos leaves this block orphaned, acting
        // as its own anchor.
        return f_58857_.m_7702_(anchorPos) instanceof ScreenBlockEntity s && s.isAnchor() && !s.m_58901_() ? s : this;
    }

    public UUID getDisplayId() { return anchor().displayId; }
    public String getScreenId() { return anchor().screenId; }
    public UUID getImageId() { return anchor().imageId; }
    public boolean isLocalImageOverride() { return anchor().localOverride; }
    public boolean isMaintainAspectRatio() { return anchor().keepAspect; }
    public int getScreenWidth() { return anchor().width; }
    public int getScreenHeight() { return anchor().height; }
    /**
     * Settings are written to the anchor. Changing the link or the override re-reads the network
     * image, and setImageId ticks so a new image is sent.
     */
    public void setScreenId(String id) { ScreenBlockEntity a = anchor(); a.screenId = id; a.refreshAuthoritativeContent(); }
    public void setImageId(UUID image) { ScreenBlockEntity a = anchor(); a.imageId = image; a.m_6596_(); a.tick(); }
    public void useLocalImage(boolean local) { ScreenBlockEntity a = anchor(); a.localOverride = local; a.refreshAuthoritativeContent(); }

    /**
     * Example: screen id lobby gives network/lobby and an empty id gives display/<displayId>; with
     * a local override, content uses the display key while access still uses the network key.
     */
    public String accessKey() { return getScreenId().isEmpty() ? ownKey() : ScreenNetworkService.network(getScreenId()); }
    public String contentKey() { return isLocalImageOverride() ? ownKey() : accessKey(); }
    private String ownKey() { return ScreenNetworkService.display(getDisplayId()); }

    /** The current slide while a playlist plays on the content key, else the image. */
    public UUID getResolvedImageId() {
        String key = contentKey();
        var playlists = ScreenPlaylistRuntime.service();
        // Without a running playlist runtime the selected image is used.
        return playlists != null && playlists.managesContent(key) ? playlists.snapshot(key).image() : getImageId();
    }

    public UpdateScreenS2CPacket update(BlockPos pos) {
        ScreenBlockEntity a = anchor();
        // The packet carries the requested block's position together with the anchor's position,
        // settings and resolved image.
        return new UpdateScreenS2CPacket(pos, a.f_58858_, getResolvedImageId(), a.keepAspect, a.screenId, a.width, a.height);
    }

    /** The placer owns this screen's state while it has no owner. */
    public void claimPlaced(UUID player) {
        if (!ScreenRegistry.isInitialized()) return;
        var networks = ScreenRegistry.networks();
        // ensure makes a state owned by the placer if none exists; an existing ownerless one is
        // claimed, and an owned one is left alone.
        if (networks.ensure(accessKey(), getImageId(), player).owner() == null) networks.claim(accessKey(), new ScreenNetworkService.Actor(player, false));
    }

    /** Re-reads the network image unless overridden. */
    public void refreshAuthoritativeContent() {
        ScreenBlockEntity a = getAnchorEntity();
        if (a == null || !ScreenRegistry.isInitialized()) return;
        // With a local override, or no state for the key, the anchor keeps its own image.
        ScreenNetworkService.State state = a.localOverride ? null : ScreenRegistry.networks().snapshot(accessKey());
        a.setImageId(state == null ? a.imageId : state.image());
    }

    /** An anchor indexes a changed shown image and sends it to nearby players. */
    public void tick() {
        if (!(f_58857_ instanceof ServerLevel level) || m_58901_() || !isAnchor() || !ScreenRegistry.isInitialized()) return;
        UUID now = getResolvedImageId();
        // shown false forces a send even when the image is unchanged, as after adoption or a
        // resize.
        if (shown && Objects.equals(now, lastShown)) return;
        shown = true;
        lastShown = now;
        ScreenAccessService.refreshMedia(this);
        Object packet = update(f_58858_);
        ChunkPos chunk = new ChunkPos(f_58858_.m_123341_() >> 4, f_58858_.m_123343_() >> 4);
        for (ServerPlayer p : level.m_7726_().f_8325_.m_183262_(chunk, false)) PacketRegistries.sendToPlayer(p, packet);
    }

    public void applyClientUpdate(BlockPos anchor, UUID image, boolean keep, String id, int w, int h) {
        if (f_58857_ != null && !f_58857_.f_46443_) return;
        anchorPos = anchor; imageId = image; keepAspect = keep; screenId = id; width = w; height = h;
    }

    private boolean loaded(BlockPos p) {
        return ((ServerLevel) f_58857_).m_7726_().m_7131_(p.m_123341_() >> 4, p.m_123343_() >> 4) != null;
    }

    /** A live screen block facing the same way at p in a loaded chunk. */
    private ScreenBlockEntity at(BlockPos p) {
        return loaded(p) && f_58857_.m_7702_(p) instanceof ScreenBlockEntity s && !s.m_58901_() && s.facing() == facing() ? s : null;
    }

    private BlockPos pos(BlockPos origin, int i, int j) {
        // Example: facing north, pos(origin, 2, 1) is two blocks east and one up.
        return origin.m_5484_(widthDir(facing()), i).m_5484_(heightDir(facing()), j);
    }

    private List<BlockPos> area(BlockPos origin, int w, int h) {
        List<BlockPos> all = new ArrayList<>();
        // Goes row by row from the origin, so the first element is the origin and findNewAnchor
        // picks from the lowest row first.
        for (int j = 0; j < h; j++) for (int i = 0; i < w; i++) all.add(pos(origin, i, j));
        return all;
    }

    /** What p joins from: this (own or orphaned block), a mergeable other anchor, or null. */
    private ScreenBlockEntity joinable(BlockPos p, Set<ScreenBlockEntity> excluded) {
        ScreenBlockEntity x = at(p), o = x == null ? null : x.getAnchorEntity();
        if (o == null || excluded.contains(o)) return null;
        // A block of this screen, or a child whose anchor is gone, joins freely; another screen's
        // anchor joins only if canMerge allows it.
        if (o == this || (o == x && !x.isAnchor())) return this;
        return ScreenRegistry.isInitialized() && ScreenAccessService.canMerge(this, o) ? o : null;
    }

    /** On an anchor: grows the rectangle (width, then full rows); another screen joins only whole. */
    public void updateScreenStructure() {
        if (getAnchorEntity() != this) return;
        BlockPos me = f_58858_;
        List<BlockPos> old = area(prevOrigin == null ? me : prevOrigin, width, height), now;
        // Any unloaded block of the old area aborts the update, so no block is released while part
        // of the screen cannot be checked.
        for (BlockPos p : old) if (!loaded(p)) return;
        anchorPos = null;
        Set<ScreenBlockEntity> excluded = new HashSet<>();
        int w, h;
        boolean again;
        do {
            // Width grows along the bottom row, then rows are added while every block across that
            // width joins; example: three joinable blocks to the right and two above give 4 by 1.
            for (w = 1; w < 16 && joinable(pos(me, w, 0), excluded) != null; ) w++;
            grow:
            for (h = 1; h < 16; h++) for (int i = 0; i < w; i++) if (joinable(pos(me, i, h), excluded) == null) break grow;
            now = area(me, w, h);
            again = false;
            for (BlockPos p : now) {
                ScreenBlockEntity o = joinable(p, excluded);
                // A screen only partly inside is excluded and the search repeats; again is set
                // only by a new exclusion, so the loop ends.
                if (o != null && o != this && !now.containsAll(o.area(o.f_58858_, o.width, o.height))) again |= excluded.add(o);
            }
        } while (again);
        // Blocks left out become screens with this one's settings, owner and policies.
        for (BlockPos p : old) {
            ScreenBlockEntity x = at(p);
            if (x == null || x == this || !x.getAnchorPos().equals(me) || now.contains(p)) continue;
            x.adopt(this);
            // Linked blocks share the network key, while an unlinked one gets a copy of this state
            // under its own display key.
            if (screenId.isEmpty() && ScreenRegistry.isInitialized()) ScreenRegistry.networks().copy(accessKey(), x.accessKey(), imageId);
        }
        for (BlockPos p : now) {
            ScreenBlockEntity x = at(p);
            if (x == this || x == null) continue;
            if (x.isAnchor()) {
                // An absorbed unlinked screen is no display any more, so its own state goes.
                ScreenAccessService.untrack(x);
                if (x.screenId.isEmpty() && ScreenRegistry.isInitialized()) ScreenRegistry.removeState(x.accessKey());
            }
            x.anchorPos = me;
            x.mark(ScreenBlock.STATE_CHILD);
        }
        // A size change clears shown, so the tick below resends.
        shown &= w == width && h == height;
        width = w;
        height = h;
        prevOrigin = null;
        mark(ScreenBlock.STATE_ANCHOR);
        tick();
    }

    /** A breaking anchor hands the screen and its settings to the first remaining block. */
    public void findNewAnchor() {
        ScreenBlockEntity next = null;
        for (BlockPos p : area(f_58858_, width, height)) {
            ScreenBlockEntity x = at(p);
            if (x == null || x == this || !x.getAnchorPos().equals(f_58858_)) continue;
            // Later blocks point to the new anchor.
            if (next != null) { x.anchorPos = next.f_58858_; continue; }
            next = x;
            // The first remaining block in area order becomes 1x1 through adopt. It then takes the
            // display id, the old size and the old origin, so its next structure update can find
            // the old area.
            x.adopt(this);
            x.displayId = displayId;
            x.prevOrigin = f_58858_;
            x.width = width;
            x.height = height;
        }
    }

    public void reconcileAfterLoad() {
        ScreenBlockEntity a = getAnchorEntity();
        if (a == null) return;
        // Structure comes first, so the image is read under the key of the settled screen.
        a.updateScreenStructure();
        a.refreshAuthoritativeContent();
    }

    /** Becomes a 1x1 screen of its own with o's settings. */
    private void adopt(ScreenBlockEntity o) {
        // displayId is not copied, so the block keeps its own display key.
        screenId = o.screenId;
        imageId = o.imageId;
        localOverride = o.localOverride;
        keepAspect = o.keepAspect;
        anchorPos = prevOrigin = null;
        width = height = 1;
        shown = false;
        mark(ScreenBlock.STATE_ANCHOR);
    }

    private void mark(int s) {
        m_6596_();
        BlockState st = m_58900_();
        if (st.m_61143_(ScreenBlock.STATE) != s) f_58857_.m_7731_(f_58858_, st.m_61124_(ScreenBlock.STATE, s), 3);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // On a server level, structure work is deferred to ScreenLoadReconciler.
        if (f_58857_ instanceof ServerLevel level) ScreenLoadReconciler.enqueue(level, f_58858_);
    }

    @Override
    public void m_7651_() {
        super.m_7651_();
        ScreenAccessService.untrack(this);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128362_("DisplayId", displayId);
        tag.m_128359_("ScreenId", screenId);
        if (imageId != null) tag.m_128362_("ImageId", imageId);
        // Stored as a long; an anchor stores its own position, which isAnchor reads back as
        // anchor.
        tag.m_128356_("Anchor", getAnchorPos().m_121878_());
        tag.m_128405_("Width", width);
        tag.m_128405_("Height", height);
        tag.m_128379_("LocalOverride", localOverride);
        tag.m_128379_("KeepAspect", keepAspect);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        displayId = tag.m_128342_("DisplayId");
        screenId = tag.m_128461_("ScreenId");
        // ImageId is absent when none was set, and then loads as null.
        imageId = tag.m_128403_("ImageId") ? tag.m_128342_("ImageId") : null;
        anchorPos = BlockPos.m_122022_(tag.m_128454_("Anchor"));
        width = tag.m_128451_("Width");
        height = tag.m_128451_("Height");
        localOverride = tag.m_128471_("LocalOverride");
        keepAspect = tag.m_128471_("KeepAspect");
    }
}
