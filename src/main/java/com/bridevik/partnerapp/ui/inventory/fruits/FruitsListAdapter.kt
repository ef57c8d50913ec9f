/*
 * Shows inventory products as rows in a RecyclerView, with the name, an image, a measurement
 * picker, the MRP, tag chips and an add button. Rows bind from mDataSet, and each product's
 * selectedPosition picks which variant supplies the image and MRP. Choosing another measurement
 * writes that index back into the product and rebinds the row, so the image and MRP follow the
 * choice. Add clicks go to the optional listener with the row's current position.
 */
package com.bridevik.partnerapp.ui.inventory.fruits

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSpinner
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.datasource.Cdn
import com.bridevik.partnerapp.data.model.InventoryProduct
import com.bridevik.partnerapp.data.model.ProductVariantDataProduct
import com.bridevik.partnerapp.util.setGone
import com.bridevik.partnerapp.util.setVisible

class FruitsListAdapter : RecyclerView.Adapter<FruitsListAdapter.ViewHolder>() {

  /**
   * Public and mutable, so changes made from outside show up only after one of the notify calls.
   */
  var mDataSet = ArrayList<InventoryProduct>()

  var listener: AddFruitsActions? = null

  /**
   * Appends to the current rows rather than replacing them, so call clear first to reload the
   * list.
   */
  fun addProducts(dataSet: ArrayList<InventoryProduct>) {
    this.mDataSet.addAll(dataSet)
    notifyDataSetChanged()
  }

  fun clear() {
    this.mDataSet.clear()
    notifyDataSetChanged()
  }

  /**
   * Throws if position is outside the list. Only this row is animated out, and later rows move up
   * one position.
   */
  fun removeItem(position: Int) {
    mDataSet.removeAt(position)
    notifyItemRemoved(position)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    val v = LayoutInflater.from(parent.context).inflate(R.layout.row_add_fruits, parent, false)
    return ViewHolder(v)
  }

  override fun getItemCount(): Int {
    return mDataSet.size
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    val product = mDataSet[position]
    holder.bind(product)
  }

  // Products with a barcode load their image from the CDN when one is configured.
  private fun getImageUrl(productItem: ProductVariantDataProduct): String? {
    // For example, barcode "123" joins baseUrl, productSD and "123.png" with no separator between
    // them.
    return if (productItem.barcode == null) productItem.imageUrl
    else {
      val cdnObject = Cdn.cdnObject
      if (cdnObject != null) cdnObject.baseUrl + cdnObject.productSD + productItem.barcode + ".png"
      else productItem.imageUrl
    }
  }

  inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val tvProductName: TextView = itemView.findViewById(R.id.tvProductName)
    val tvAddToInventory: TextView = itemView.findViewById(R.id.tvAddToInventory)
    val ivProductImage: ImageView = itemView.findViewById(R.id.ivProductImage)
    val llTags: LinearLayout = itemView.findViewById(R.id.llTags)
    val sMeasurements: AppCompatSpinner = itemView.findViewById(R.id.sMeasurements)
    val llSpinner: RelativeLayout = itemView.findViewById(R.id.llSpinner)

    fun bind(product: InventoryProduct) {
      tvProductName.text = product.name

      // A product with no variants has no MRP, no picker and only the default image.
      if (product.variants.size > 0) {
        setVisible(llSpinner)
        // A single variant is shown as plain text. The spinner below still gets its adapter while
        // hidden.
        if (product.variants.size == 1) {
          setGone(sMeasurements)
          setVisible(itemView.findViewById<TextView>(R.id.tvMeasurement))
          itemView.findViewById<TextView>(R.id.tvMeasurement).text = product.variants[0].measurements.getMeasurementString()
        } else {
          setGone(itemView.findViewById<TextView>(R.id.tvMeasurement))
          setVisible(sMeasurements)
        }

        val spinnerArray = ArrayList<String?>()
        for (variant in product.variants) {
          spinnerArray.add(variant.measurements.getMeasurementString())
        }
        val adapter = ArrayAdapter(
          itemView.context,
          android.R.layout.simple_spinner_item, spinnerArray
        )

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        sMeasurements.adapter = adapter
        // Passing false means the restored selection is not animated. The listener is set after
        // this call.
        sMeasurements.setSelection(product.selectedPosition, false)
        sMeasurements.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
          override fun onItemSelected(
            parent: AdapterView<*>?,
            view: View?,
            position: Int,
            id: Long
          ) {
            // The spinner can report the selection that is already stored. Rebinding only on a
            // real change prevents a loop, because each rebind sets the selection again.
            if (product.selectedPosition != position) {
              product.selectedPosition = position
              // The rebind reloads the image and MRP for the variant just chosen.
              notifyItemChanged(adapterPosition)
            }
          }

          override fun onNothingSelected(parent: AdapterView<*>?) {
          }
        }
        // selectedPosition must be a valid index into variants, or this lookup throws.
        Glide.with(itemView).load(getImageUrl(product.variants[product.selectedPosition]))
          .placeholder(R.drawable.ic_default_product)
          .error(R.drawable.ic_default_product)
          .centerCrop()
          .into(ivProductImage)
        // The MRP is shown only when it is present and above zero, so 0.0 or null hides the label.
        val mrp: Double? = product.variants[product.selectedPosition].mrp
        if (mrp != null) {
          if (mrp > 0) {
            setVisible(itemView.findViewById<TextView>(R.id.tvMRP))
            itemView.findViewById<TextView>(R.id.tvMRP).text = "MRP : \u20b9$mrp"
          } else {
            setGone(itemView.findViewById<TextView>(R.id.tvMRP))
          }
        } else {
          setGone(itemView.findViewById<TextView>(R.id.tvMRP))
        }
      } else {
        setGone(itemView.findViewById<TextView>(R.id.tvMRP))
        Glide.with(itemView).load(R.drawable.ic_default_product)
          .centerCrop()
          .into(ivProductImage)
        setGone(llSpinner)
      }

      // Holders are recycled, so the old chips are removed first. Without this, tags from earlier
      // products would pile up.
      llTags.removeAllViews()
      for (tag in product.tags) {
        // Null or empty tags get no chip.
        if (tag.isNullOrEmpty()) continue
        val params = LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // Margins and padding are in pixels, while textSize is in sp.
        params.setMargins(0, 0, 20, 0)

        val textView = TextView(llTags.context)
        textView.layoutParams = params
        textView.text = tag
        textView.textSize = 11f
        textView.setPadding(20, 5, 20, 5)
        textView.setBackgroundResource(R.drawable.back_tags)
        llTags.addView(textView)
      }

      tvAddToInventory.setOnClickListener(object : View.OnClickListener {
        override fun onClick(view: View?) {
          // Does nothing when no listener is set.
          listener?.onAddClicked(product, adapterPosition)
        }
      })
    }
  }
}
