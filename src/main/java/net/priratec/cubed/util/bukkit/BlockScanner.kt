package net.priratec.cubed.util.bukkit

import com.google.common.collect.Lists
import com.google.common.collect.Sets
import org.bukkit.Location
import org.bukkit.Material
import org.bukkit.block.Block
import java.util.EnumSet
import java.util.function.Predicate

open class BlockScanner(
    var xMinDistance: Int = 0,
    var xMaxDistance: Int = 0,
    var yMinDistance: Int = 0,
    var yMaxDistance: Int = 0,
    var zMinDistance: Int = 0,
    var zMaxDistance: Int = 0
) {

    constructor(scanner: BlockScanner) : this(
        scanner.xMinDistance,
        scanner.xMaxDistance,
        scanner.yMinDistance,
        scanner.yMaxDistance,
        scanner.zMinDistance,
        scanner.zMaxDistance
    )

    /**
     * Ignore all blocks within up to `blocks` blocks away from the start location
     * in every direction
     *
     * @param blocks
     *            the amount of blocks
     *
     * @return this
     */
    open fun after(blocks: Int): BlockScanner {
        xMinDistance = blocks
        yMinDistance = blocks
        zMinDistance = blocks
        return this
    }

    /**
     * Stop checking all blocks beyond `blocks` blocks away from
     * the start location in every direction
     *
     * @param blocks
     *            the amount of blocks
     *
     * @return this
     */
    open fun within(blocks: Int): BlockScanner {
        xMaxDistance = blocks
        yMaxDistance = blocks
        zMaxDistance = blocks
        return this
    }

    /**
     * Ignore all blocks within up to `blocks` blocks away from the start location
     * along the x axis
     *
     * @param blocks
     *            the amount of blocks
     *
     * @return this
     */
    open fun afterX(blocks: Int): BlockScanner {
        xMinDistance = blocks
        return this
    }

    /**
     * Stop checking all blocks beyond `blocks` blocks away from
     * the start location along the x axis
     *
     * @param blocks
     *            the amount of blocks
     *
     * @return this
     */
    open fun withinX(blocks: Int): BlockScanner {
        xMaxDistance = blocks
        return this
    }

    /**
     * Ignore all blocks within up to `blocks` blocks away from the start location
     * along the y axis
     *
     * @param blocks
     *            the amount of blocks
     *
     * @return this
     */
    open fun afterY(blocks: Int): BlockScanner {
        yMinDistance = blocks
        return this
    }

    /**
     * Stop checking all blocks beyond `blocks` blocks away from
     * the start location along the y axis
     *
     * @param blocks
     *            the amount of blocks
     *
     * @return this
     */
    open fun withinY(blocks: Int): BlockScanner {
        yMaxDistance = blocks
        return this
    }

    /**
     * Ignore all blocks within up to `blocks` blocks away from the start location
     * along the z axis
     *
     * @param blocks
     *            the amount of blocks
     *
     * @return this
     */
    open fun afterZ(blocks: Int): BlockScanner {
        zMinDistance = blocks
        return this
    }

    /**
     * Stop checking all blocks beyond `blocks` blocks away from
     * the start location along the z axis
     *
     * @param blocks
     *            the amount of blocks
     *
     * @return this
     */
    open fun withinZ(blocks: Int): BlockScanner {
        zMaxDistance = blocks
        return this
    }

    /**
     * Filter for block types of `type` only
     *
     * @param type
     *
     * @return a new scanner stage filtering by type
     */
    open fun forType(type: Material): BlockScannerTypesStage {
        // Returns a new stage holding a copy of the current distances, so later changes to this
        // scanner do not reach it.
        return BlockScannerTypesStage(this, type)
    }

    /**
     * Test to check if a single block matches this scanner
     *
     * @param b
     *
     * @return if this block matches this scanner
     */
    open fun matches(b: Block): Boolean {
        // The base scanner accepts every block in the box, and subclasses AND their own tests onto
        // this.
        return true
    }

    /**
     * Get a list of all blocks that fulfill this scanners conditions
     *
     * @param start
     *            the start location
     * @param ignoreUnloaded
     *            whether blocks in unloaded chunks are skipped
     *
     * @return matching blocks
     */
    fun scan(start: Location, ignoreUnloaded: Boolean): List<Block> {
        val w = start.world
        val blocks = Lists.newArrayList<Block>()

        // Holds keys of chunks already found unloaded, so each such chunk is queried only once.
        // Loaded chunks are not cached and are checked again for every column.
        val notLoaded = Sets.newHashSet<Long>()

        val sX = start.blockX
        val sY = start.blockY
        val sZ = start.blockZ

        // Offsets run from -max to +max inclusive, so within(5) visits 11 values per axis and 1331
        // blocks in all. A block is skipped when its offset on any axis is below that axis's min,
        // so after(2).within(5) keeps offsets 2 to 5 on each side. A negative max, or a min above
        // max, yields an empty list.
        for (x in sX - xMaxDistance..sX + xMaxDistance) {
            if (xMinDistance != 0) {
                if (Math.abs(x - sX) < xMinDistance) {
                    continue
                }
            }

            // z is looped before y so the chunk test below runs once per column rather than once
            // per block.
            for (z in sZ - zMaxDistance..sZ + zMaxDistance) {
                if (zMinDistance != 0) {
                    if (Math.abs(z - sZ) < zMinDistance) {
                        continue
                    }
                }
                if (ignoreUnloaded) {
                    // shr 4 is an arithmetic shift and floors toward negative infinity: x = -1
                    // gives chunk -1, and x = 15 gives chunk 0.
                    val k = toKey(x shr 4, z shr 4)
                    if (notLoaded.contains(k)) {
                        continue
                    }

                    if (!start.world.isChunkLoaded(x shr 4, z shr 4)) {
                        notLoaded.add(k)
                        continue
                    }
                }

                // Results are ordered by x, then z, then ascending y.
                for (y in sY - yMaxDistance..sY + yMaxDistance) {
                    if (yMinDistance != 0) {
                        if (Math.abs(y - sY) < yMinDistance) {
                            continue
                        }
                    }

                    val b = w.getBlockAt(x, y, z)
                    if (matches(b)) {
                        blocks.add(b)
                    }
                }
            }
        }
        return blocks
    }

    // Packs chunk x into the low 32 bits and chunk z into the high 32 bits
    fun toKey(x: Int, z: Int): Long {
        // Masking stops a negative x from sign-extending into the z half, so toKey(-1, 2) is
        // 0x00000002FFFFFFFF.
        return (x.toLong() and 0xffffffffL) or ((z.toLong() and 0xffffffffL) shl 32)
    }

    open class BlockScannerTypesStage : BlockScanner {

        val types: MutableSet<Material>

        constructor(scanner: BlockScannerTypesStage) : super(scanner) {
            types = EnumSet.copyOf(scanner.types)
        }

        constructor(scanner: BlockScanner, type: Material) : super(scanner) {
            types = EnumSet.of(type)
        }

        constructor(scanner: BlockScanner, types: Set<Material>) : super(scanner) {
            // EnumSet.copyOf throws IllegalArgumentException for an empty set that is not itself
            // an EnumSet.
            this.types = EnumSet.copyOf(types)
        }

        /**
         * Filter for block types of `type` as well
         *
         * @param type
         *
         * @return this
         */
        override fun forType(type: Material): BlockScannerTypesStage {
            // Inside a stage, forType adds to the existing set in place instead of making a new
            // stage.
            types.add(type)
            return this
        }

        /**
         * Filter for block types of `type` as well
         *
         * @param type
         *
         * @return this
         */
        open fun forMany(vararg type: Material): BlockScannerTypesStage {
            types.addAll(listOf(*type))
            return this
        }

        override fun matches(b: Block): Boolean {
            return super.matches(b) && types.contains(b.type)
        }

        /**
         * The casts hold because every setter in the base returns this. These overrides only
         * narrow the return type so chained calls keep the stage methods.
         */
        override fun after(blocks: Int): BlockScannerTypesStage {
            return super.after(blocks) as BlockScannerTypesStage
        }

        override fun within(blocks: Int): BlockScannerTypesStage {
            return super.within(blocks) as BlockScannerTypesStage
        }

        override fun afterX(blocks: Int): BlockScannerTypesStage {
            return super.afterX(blocks) as BlockScannerTypesStage
        }

        override fun withinX(blocks: Int): BlockScannerTypesStage {
            return super.withinX(blocks) as BlockScannerTypesStage
        }

        override fun afterY(blocks: Int): BlockScannerTypesStage {
            return super.afterY(blocks) as BlockScannerTypesStage
        }

        override fun withinY(blocks: Int): BlockScannerTypesStage {
            return super.withinY(blocks) as BlockScannerTypesStage
        }

        override fun afterZ(blocks: Int): BlockScannerTypesStage {
            return super.afterZ(blocks) as BlockScannerTypesStage
        }

        override fun withinZ(blocks: Int): BlockScannerTypesStage {
            return super.withinZ(blocks) as BlockScannerTypesStage
        }

        /**
         * Filter for block types of this stage and match using the condition `predicate`
         *
         * @param predicate
         *
         * @return a new scanner stage filtering by the condition
         */
        fun where(predicate: Predicate<Block>): BlockScannerTypesWhereStage {
            // The new stage gets its own copy of the types, so forType on it leaves this stage
            // unchanged.
            return BlockScannerTypesWhereStage(this, predicate)
        }
    }

    class BlockScannerTypesWhereStage : BlockScannerTypesStage {

        var test: Predicate<Block>

        override fun forType(type: Material): BlockScannerTypesWhereStage {
            return super.forType(type) as BlockScannerTypesWhereStage
        }

        override fun forMany(vararg type: Material): BlockScannerTypesWhereStage {
            return super.forMany(*type) as BlockScannerTypesWhereStage
        }

        override fun matches(b: Block): Boolean {
            // The type test runs first and short-circuits, so the predicate is only called on
            // blocks of a listed type.
            return super.matches(b) && test.test(b)
        }

        override fun after(blocks: Int): BlockScannerTypesWhereStage {
            return super.after(blocks) as BlockScannerTypesWhereStage
        }

        override fun within(blocks: Int): BlockScannerTypesWhereStage {
            return super.within(blocks) as BlockScannerTypesWhereStage
        }

        override fun afterX(blocks: Int): BlockScannerTypesWhereStage {
            return super.afterX(blocks) as BlockScannerTypesWhereStage
        }

        override fun withinX(blocks: Int): BlockScannerTypesWhereStage {
            return super.withinX(blocks) as BlockScannerTypesWhereStage
        }

        override fun afterY(blocks: Int): BlockScannerTypesWhereStage {
            return super.afterY(blocks) as BlockScannerTypesWhereStage
        }

        override fun withinY(blocks: Int): BlockScannerTypesWhereStage {
            return super.withinY(blocks) as BlockScannerTypesWhereStage
        }

        override fun afterZ(blocks: Int): BlockScannerTypesWhereStage {
            return super.afterZ(blocks) as BlockScannerTypesWhereStage
        }

        override fun withinZ(blocks: Int): BlockScannerTypesWhereStage {
            return super.withinZ(blocks) as BlockScannerTypesWhereStage
        }

        /**
         * Filter all blocks that match this scanners conditions, and
         * `predicate`
         *
         * @param predicate
         *
         * @return this
         */
        fun and(predicate: Predicate<Block>): BlockScannerTypesWhereStage {
            // Composes left to right, so predicate runs only when the previous test passed.
            test = test.and(predicate)
            return this
        }

        /**
         * Filter all blocks that match this scanners conditions, or
         * `predicate`
         *
         * @param predicate
         *
         * @return this
         */
        fun or(predicate: Predicate<Block>): BlockScannerTypesWhereStage {
            // Combines as (previous test) || predicate and is still ANDed with the type filter, so
            // or cannot admit blocks of unlisted types.
            test = test.or(predicate)
            return this
        }

        constructor(scanner: BlockScannerTypesStage, test: Predicate<Block>) : super(scanner) {
            this.test = test
        }

    }

}
