/*
 * Shows a dialog that walks through four guide pages in a ViewPager, changing a title and a body
 * text and moving views with a parallax effect as the user swipes. Each child page is added to the
 * adapter and registers its root view id with its child view ids in a SparseArray, which the
 * ParallaxTransformer reads on every scroll frame. The page indicator follows the same ViewPager,
 * and onPageSelected picks the texts by page index from two lists kept in the same order as the
 * pages. Closing the dialog dismisses it and reports true to the optional dismiss listener.
 */
package com.dornenex.healthu.business.login.guide

import android.annotation.TargetApi
import android.os.Build
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.dornenex.healthu.R
import com.rd.PageIndicatorView
import com.rd.animation.type.AnimationType

import unnamed.OnDismissListener

class GuideTipsDialogFragment : AbDialogFragment(), ViewPager.OnPageChangeListener {

    /**
     * Called with true when the close button dismisses the dialog; null means nobody is told.
     */
    var dismissListener: OnDismissListener? = null
    private val mAdapter: FragmentAdapter by lazy { FragmentAdapter(childFragmentManager) }
    /**
     * String ids for the step titles, indexed by page position.
     */
    val arrayListOf = arrayListOf<Int>(
        R.string.guide_step_1,
        R.string.guide_step_2,
        R.string.guide_step_3,
        R.string.guide_step_4
    )
    private val stepText: ArrayList<Int> by lazy {
        arrayListOf
    }

    /**
     * Body text ids, one for each page; this list and stepText both hold four entries, matching
     * the four pages added in initViewPagerAdapter.
     */
    private val contentText: ArrayList<Int> by lazy {
        arrayListOf(
            R.string.guide_step_1_text,
            R.string.guide_step_2_text_1,
            R.string.guide_step_2_text,
            R.string.guide_step_4_text
        )
    }
    /**
     * Maps a page's root view id to the ids of the views the transformer shifts, in the order
     * their offsets shrink.
     */
    var mLayoutViewIdsMap: SparseArray<IntArray> = SparseArray<IntArray>()


    /**
     * Adding the page and its ids together keeps the adapter and the transformer map covering the
     * same pages.
     */
    private fun addGuide(fragment: GuideTipsDialogChildFragment) {
        mAdapter.addItem(fragment)
        mLayoutViewIdsMap.put(fragment.getRootViewId(), fragment.getChildViewIds())
    }

    /**
     * Needs the inflated view through requireView, so it is run from onViewCreated; pages must be
     * added before the adapter is set on the ViewPager.
     */
    private fun initViewPagerAdapter() {
        // setup view pager
        addGuide(GuideTipsDialog1Fragment())
        addGuide(GuideTipsDialog2Fragment())
        addGuide(GuideTipsDialog3Fragment())
        addGuide(GuideTipsDialog4Fragment())

        //load view pager adapter
        requireView().findViewById<ViewPager>(R.id.guide_id_parallax_container).adapter = mAdapter

        // Keeps every page attached off screen so the transformer can find their child views while
        // swiping.
        requireView().findViewById<ViewPager>(R.id.guide_id_parallax_container).offscreenPageLimit =
            mAdapter.count

        requireView().findViewById<ViewPager>(R.id.guide_id_parallax_container).setPageTransformer(
            true,
            ParallaxTransformer(PARALLAX_COEFFICIENT, DISTANCE_COEFFICIENT, mLayoutViewIdsMap)
        )


        requireView().findViewById<PageIndicatorView>(R.id.guide_id_pageIndicator)
            .setAnimationType(AnimationType.WORM)
        requireView().findViewById<PageIndicatorView>(R.id.guide_id_pageIndicator).setViewPager(
            requireView().findViewById(
                R.id.guide_id_parallax_container
            )
        )

        // Registers this fragment so onPageSelected updates the two texts.
        requireView().findViewById<ViewPager>(R.id.guide_id_parallax_container)
            .addOnPageChangeListener(this)


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the dialog is created, so it is set here rather than in a later
        // callback.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.guide_layout_tips, container, false)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    /**
     * Position indexes both text lists, so a fifth page would need a fifth entry in each.
     */
    override fun onPageSelected(position: Int) {
        requireView().findViewById<TextView>(R.id.guide_id_text_1)
            .setText(stepText[position])
        requireView().findViewById<TextView>(R.id.guide_id_text_2)
            .setText(contentText[position])
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewPagerAdapter()
        requireView().findViewById<ImageView>(R.id.guide_id_close).setOnClickListener {
            dismissAllowingStateLoss()
            dismissListener?.onDismiss(true)
        }
    }

    private val PARALLAX_COEFFICIENT = 1.2f
    private val DISTANCE_COEFFICIENT = 0.5f

    /**
     * Moves each registered child view by its own share of the page offset, so views further down
     * the id list move less.
     */
    inner class ParallaxTransformer(
        private val parallaxCoefficient: Float,
        private val distanceCoefficient: Float,
        private val mLayoutViewIdsMap: SparseArray<IntArray>
    ) : ViewPager.PageTransformer {

        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        override fun transformPage(page: View, position: Float) {
            var parallaxValue = page.width * parallaxCoefficient

            // The map key is the id of the page's first child, so each child page's layout must
            // wrap its content in one root whose id matches getRootViewId.
            val rootViewId = (page as ViewGroup).getChildAt(0).id
            var childViewIds = mLayoutViewIdsMap.get(rootViewId)
            if (childViewIds == null) {
                childViewIds = intArrayOf()
            }
            // Example: page width 1000 and coefficient 1.2 give 1200; at position 0.5 the first
            // view moves 600 px, the next 300 px, the next 150 px, because each step halves the
            // base. A view that is not found still halves the base for the views after it.
            for (childViewId in childViewIds) {
                val childView = page.findViewById<View>(childViewId)
                if (childView != null) {
                    childView.translationX = parallaxValue * position
                }
                parallaxValue *= distanceCoefficient
            }
        }
    }


    fun setOnGuideDialogOptionDismissListener(dismissListener: OnDismissListener) {
        this.dismissListener = dismissListener
    }

    /**
     * Wraps a lambda so callers can pass a block instead of implementing OnDismissListener.
     */
    fun setOnGuideDialogOptionDismissListener(block: (Boolean) -> Unit) {
        setOnGuideDialogOptionDismissListener(DismissListenerWrapper(block))
    }

    class DismissListenerWrapper(private val block: (Boolean) -> Unit) : OnDismissListener {
        override fun onDismiss(isDismiss: Boolean) {
            block(isDismiss)
        }
    }

    /**
     * Returns the stored fragment instances in the order they were added; items added after the
     * adapter is attached are not shown until it is told of the change.
     */
    inner class FragmentAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        /**
         * 添加Fragment 到List中
         */
        fun addItem(fragment: Fragment) {
            fragments.add(fragment)
        }

        private val fragments: MutableList<Fragment> = mutableListOf()

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }
    }


}
