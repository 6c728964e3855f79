/* Stand-in for Minecraft's Items: the five vanilla beacon payments. */
package net.minecraft.world.item;

/**
 * Never registered here, unlike the game's items.
 */
public final class Items {
    public static final Item f_42416_ = new Item(new Item.Properties());
    public static final Item f_42417_ = new Item(new Item.Properties());
    public static final Item f_42616_ = new Item(new Item.Properties());
    public static final Item f_42415_ = new Item(new Item.Properties());
    public static final Item f_42418_ = new Item(new Item.Properties().m_41486_());

    private Items() {}
}
