/*
 * Draws one of two kinds of drawable, chosen by which constructor ran and fixed in mode. Mode 0
 * draws a bold title over a smaller subtitle, indented to the right of a 42dp square handed to a
 * RadialProgress2. It caches the two StaticLayouts for the current width and discards them when
 * the bounds change. Mode 1 fills a background outline built in onBoundsChange, optionally with a
 * diagonal gradient, then draws one vector glyph chosen by iconType on top of it. The generic
 * Object fields hold different types in each mode, so every cast must match the mode.
 */
package ui.icons;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Path.Direction;
import android.graphics.Path.Op;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader.TileMode;
import android.graphics.drawable.Drawable;
import android.text.Layout.Alignment;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Components.RadialProgress2;
import app.core.AppSettings;

/**
 * The public fields are reused with different meanings per mode, so any code reading them from
 * outside must know which constructor built the instance.
 */
public final class ActionIconDrawable extends Drawable {
   // 0: title/subtitle row with a progress indicator, 1: icon drawn on a tinted shape
   public final int mode;
   // mode 0: title text, mode 1: cutout paint
   public Object primary;
   // mode 0: subtitle text, mode 1: background shape path
   public Object secondary;
   // mode 0: width the layouts were built for, mode 1: intrinsic size
   public int cachedWidth;
   /**
    * Mode 0 uses this as the left inset of the text column (64dp), and mode 1 uses it as the glyph
    * selector read by draw.
    */
   public final int iconType;
   /**
    * Mode 0 uses this as the top and bottom padding around the text (10.66dp), and mode 1 uses it
    * as the background outline selector read by onBoundsChange.
    */
   public final int shape;
   /**
    * Mode 0 uses this as the right margin subtracted from the text width (12dp), and mode 1 uses
    * it as the base background colour and gradient start.
    */
   public final int color;
   /**
    * Mode 0 uses this as the vertical gap between title and subtitle (4dp), and mode 1 uses it as
    * the gradient end colour, where 0 or a value equal to color means a flat fill.
    */
   public final int accentColor;
   /**
    * A bold 15dp TextPaint for the title in mode 0, or the background fill paint in mode 1.
    */
   public final Paint fillPaint;
   /**
    * A 13dp TextPaint for the subtitle in mode 0, or the solid glyph fill paint in mode 1.
    */
   public final Paint secondaryPaint;
   // mode 0: RadialProgress2, mode 1: stroke paint
   public Object strokePaint;
   // mode 0: title layout, mode 1: icon path
   public Object path;
   // mode 0: subtitle layout, mode 1: scratch rect
   public Object rect;

   /**
    * Text mode: the title and subtitle start empty, and a cachedWidth of -1 guarantees the first
    * draw with a positive width builds the layouts.
    */
   public ActionIconDrawable() {
      super();
      this.mode = 0;
      this.primary = "";
      this.secondary = "";
      this.cachedWidth = -1;
      this.iconType = AndroidUtilities.dp(64.0F);
      this.shape = AndroidUtilities.dp(10.66F);
      this.color = AndroidUtilities.dp(12.0F);
      this.accentColor = AndroidUtilities.dp(4.0F);
      this.fillPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
      this.fillPaint.setTextSize((float)AndroidUtilities.dp(15.0F));
      this.fillPaint.setTypeface(AndroidUtilities.bold());
      this.secondaryPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
      this.secondaryPaint.setTextSize((float)AndroidUtilities.dp(13.0F));
   }

   /**
    * Icon mode: the background outline is only built in onBoundsChange, so the stored colours take
    * effect on the next bounds change.
    */
   public ActionIconDrawable(int color, int accentColor, int iconColor, int iconType, int shape) {
      super();
      this.mode = 1;
      this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      this.secondaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      this.primary = new Paint(Paint.ANTI_ALIAS_FLAG);
      this.secondary = new Path();
      this.path = new Path();
      this.rect = new RectF();
      // A 20dp square is reported as both intrinsic width and height.
      this.cachedWidth = AndroidUtilities.dp(20.0F);
      this.color = color;
      this.accentColor = accentColor;
      this.iconType = iconType;
      this.shape = shape;
      this.fillPaint.setStyle(Style.FILL);
      this.fillPaint.setColor(color);
      this.secondaryPaint.setColor(iconColor);
      // Glyph fills and strokes share iconColor, so a glyph mixing both kinds of shape reads as
      // one colour.
      this.secondaryPaint.setStyle(Style.FILL);
      ((Paint)this.strokePaint).setColor(iconColor);
      ((Paint)this.strokePaint).setStyle(Style.STROKE);
      ((Paint)this.strokePaint).setStrokeCap(Cap.ROUND);
      ((Paint)this.strokePaint).setStrokeJoin(Join.ROUND);
      ((Paint)this.primary).setColor(color);
      ((Paint)this.primary).setStyle(Style.FILL);
   }

   /**
    * Builds a heart from two mirrored cubic curves into the shared path and draws it straight
    * away. The heart runs from cy-0.14*size at the top notch to cy+0.4*size at the tip. The path
    * is reset first because draw and the other helpers reuse the same Path object.
    */
   public void drawHeart(Canvas canvas, float cx, float cy, float size, Paint paint) {
      Path heart = (Path)this.path;
      heart.reset();
      heart.moveTo(cx, cy + 0.4F * size);
      heart.cubicTo(cx - 0.54F * size, cy + 0.08F * size, cx - 0.52F * size, cy - 0.42F * size, cx, cy - 0.14F * size);
      heart.cubicTo(cx + 0.52F * size, cy - 0.42F * size, cx + 0.54F * size, cy + 0.08F * size, cx, cy + 0.4F * size);
      heart.close();
      canvas.drawPath(heart, paint);
   }

   /**
    * Draws a rounded-bottom body 0.68*size wide with two raised corners and a flat notch between
    * them. It spans cy-0.3*size to about cy+0.38*size, and the bottom cubic joins the two side
    * edges.
    */
   public void drawBowl(Canvas canvas, float cx, float cy, float size, Paint paint) {
      Path bowl = (Path)this.path;
      bowl.reset();
      float halfWidth = 0.34F * size;
      float left = cx - halfWidth;
      bowl.moveTo(left, cy + 0.2F * size);
      bowl.lineTo(left, cy - 0.3F * size);
      bowl.lineTo(cx - 0.12F * size, cy - 0.1F * size);
      bowl.lineTo(cx + 0.12F * size, cy - 0.1F * size);
      bowl.lineTo(halfWidth + cx, cy - 0.3F * size);
      bowl.lineTo(halfWidth + cx, cy + 0.2F * size);
      bowl.cubicTo(cx + 0.24F * size, cy + 0.38F * size, cx - 0.24F * size, size * 0.38F + cy, left, cy + 0.2F * size);
      bowl.close();
      canvas.drawPath(bowl, paint);
   }

   /**
    * Builds a star with points outer vertices alternating with points inner ones, then draws it.
    * For example, points=8 gives 16 vertices spaced 22.5 degrees apart.
    */
   public void drawStar(Canvas canvas, float cx, float cy, int points, float outerRadius, float innerRadius, Paint paint) {
      Path star = (Path)this.path;
      star.reset();
      int vertexCount = points * 2;

      for(int index = 0; index < vertexCount; ++index) {
         // The angle is index*2π/vertexCount minus π/2, so vertex 0 sits straight above the centre
         // at (cx, cy-outerRadius) and the points proceed clockwise in screen coordinates.
         double angle = (double)index * 6.283185307179586 / (double)vertexCount - 1.5707963267948966;
         // Even indices land on the outer radius and odd ones on the inner radius, which produces
         // the spikes.
         float radius = index % 2 == 0 ? outerRadius : innerRadius;
         double cos = Math.cos(angle);
         double distance = radius;
         float x = (float)(cos * distance) + cx;
         float y = (float)(Math.sin(angle) * distance) + cy;
         if (index == 0) {
            star.moveTo(x, y);
         } else {
            star.lineTo(x, y);
         }
      }

      star.close();
      canvas.drawPath(star, paint);
   }

   @Override
   public void draw(Canvas canvas) {
      switch (this.mode) {
         case 0: {
            // The casts to TextPaint rely on the mode-0 constructor having created TextPaints.
            TextPaint subtitlePaint = (TextPaint)this.secondaryPaint;
            TextPaint titlePaint = (TextPaint)this.fillPaint;
            int width = this.getBounds().width();
            int textLeft = this.iconType;
            // The layouts are rebuilt only when the width changed or a previous pass or
            // onBoundsChange cleared them. A zero-width bounds leaves the cache alone and draws
            // whatever is still cached.
            if (width > 0 && (width != this.cachedWidth || this.path == null || this.rect == null)) {
               this.cachedWidth = width;
               // This is the width of the text column after the 64dp left inset and 12dp right
               // margin. For example, at density 1 a 300px bounds gives 300-64-12 = 224px.
               int textWidth = width - textLeft - this.color;
               // A bounds too narrow to hold any text clears both layouts, so the draw block below
               // is skipped entirely.
               if (textWidth <= 0) {
                  this.path = null;
                  this.rect = null;
               } else {
                  // The title is shortened in the middle and the subtitle at the end. Each is cut
                  // to fit one line of textWidth, so the layouts are normally a single line tall.
                  CharSequence title = TextUtils.ellipsize((CharSequence)this.primary, titlePaint, (float)textWidth, TruncateAt.MIDDLE);
                  CharSequence subtitle = TextUtils.ellipsize((CharSequence)this.secondary, subtitlePaint, (float)textWidth, TruncateAt.END);
                  Alignment alignment = Alignment.ALIGN_NORMAL;
                  // In this mode path and rect hold the title and subtitle StaticLayouts, with
                  // spacing multiplier 1 and no extra spacing.
                  this.path = new StaticLayout(title, titlePaint, textWidth, alignment, 1.0F, 0.0F, false);
                  this.rect = new StaticLayout(subtitle, subtitlePaint, textWidth, alignment, 1.0F, 0.0F, false);
               }
            }

            if (this.path != null && this.rect != null) {
               Rect bounds = this.getBounds();
               float textX = (float)(bounds.left + textLeft);
               float titleY = (float)(bounds.top + this.shape);
               // The subtitle starts below the title layout's actual height plus the 4dp gap. For
               // example, a 20px title at titleY 11 puts the subtitle at 35 when the gap is 4.
               float subtitleY = (float)((StaticLayout)this.path).getHeight() + titleY + (float)this.accentColor;
               // strokePaint holds a RadialProgress2 in this mode. The mode-0 constructor does not
               // create it, so it must be assigned before the first draw that has layouts.
               RadialProgress2 progress = (RadialProgress2)this.strokePaint;
               int progressLeft = bounds.left + AndroidUtilities.dp(10.0F);
               int progressTop = bounds.top + AndroidUtilities.dp(9.0F);
               int left = bounds.left;
               int inset = AndroidUtilities.dp(10.0F);
               int top = bounds.top;
               // The progress gets a 42dp square whose top-left corner is 10dp right and 9dp down
               // from the bounds origin, inside the 64dp text inset.
               progress.setProgressRect(progressLeft, progressTop, left + inset + AndroidUtilities.dp(42.0F), top + AndroidUtilities.dp(9.0F) + AndroidUtilities.dp(42.0F));
               // Each layout draws at its own origin, so the canvas is translated and restored
               // around each one to keep the two translations independent.
               canvas.save();
               canvas.translate(textX, titleY);
               ((StaticLayout)this.path).draw(canvas);
               canvas.restore();
               canvas.save();
               canvas.translate(textX, subtitleY);
               ((StaticLayout)this.rect).draw(canvas);
               canvas.restore();
               ((RadialProgress2)this.strokePaint).draw(canvas);
            }
            break;
         }
         case 1: {
            // These casts match the objects created by the mode-1 constructor.
            Path background = (Path)this.secondary;
            Paint stroke = (Paint)this.strokePaint;
            Paint cutout = (Paint)this.primary;
            Paint fill = this.secondaryPaint;
            RectF box = (RectF)this.rect;
            Path icon = (Path)this.path;
            Rect bounds = this.getBounds();
            // Nothing is drawn for empty bounds.
            if (!bounds.isEmpty()) {
               // An empty outline means onBoundsChange has not built the shape for these bounds,
               // so it is built here before the background is painted.
               if (background.isEmpty()) {
                  this.onBoundsChange(bounds);
               }

               canvas.drawPath(background, this.fillPaint);
               float cx = bounds.exactCenterX();
               float cy = bounds.exactCenterY();
               // Glyph coordinates are fractions of half the shorter side. Most stay within 0.46*r
               // of the centre, which keeps them inside the 0.48-based background outline.
               float r = Math.min(bounds.width(), bounds.height()) * 0.5F;
               int type = this.iconType;
               // Every case overwrites the shared icon path or box rectangle before using it.
               // Unknown iconType values, including 0, fall to the default glyph.
               switch (type) {
                  case 1:
                     // The Math.max keeps strokes visible on small icons. For example, r=5 gives
                     // 0.9, which is raised to 1.5, while r=20 gives 3.6.
                     stroke.setStrokeWidth(Math.max(1.5F, r * 0.18F));
                     // Two chevrons open away from the centre, drawn as two stroked subpaths in
                     // one path.
                     icon.reset();
                     icon.moveTo(cx - 0.14F * r, cy - 0.24F * r);
                     icon.lineTo(cx - 0.36F * r, cy);
                     icon.lineTo(cx - 0.14F * r, cy + 0.24F * r);
                     icon.moveTo(cx + 0.14F * r, cy - 0.24F * r);
                     icon.lineTo(cx + 0.36F * r, cy);
                     icon.lineTo(cx + 0.14F * r, cy + 0.24F * r);
                     canvas.drawPath(icon, stroke);
                     break;
                  case 2:
                     // A single stroked check mark, from the lower-left through the bottom vertex
                     // up to the right.
                     stroke.setStrokeWidth(Math.max(1.6F, 0.22F * r));
                     icon.reset();
                     icon.moveTo(cx - 0.32F * r, cy + 0.02F * r);
                     icon.lineTo(cx - 0.08F * r, cy + 0.26F * r);
                     icon.lineTo(cx + 0.36F * r, cy - 0.22F * r);
                     canvas.drawPath(icon, stroke);
                     break;
                  case 3:
                     // A filled drop shape, pointed at the top and rounded at the bottom.
                     icon.reset();
                     icon.moveTo(cx, cy - 0.44F * r);
                     icon.cubicTo(cx + 0.38F * r, cy - 0.06F * r, cx + 0.34F * r, cy + 0.42F * r, cx, cy + 0.42F * r);
                     icon.cubicTo(cx - 0.34F * r, cy + 0.42F * r, cx - 0.38F * r, cy - 0.06F * r, cx, cy - 0.44F * r);
                     icon.close();
                     canvas.drawPath(icon, fill);
                     break;
                  case 4:
                     // A filled circle with a stroked stem and flag rising from its right edge.
                     stroke.setStrokeWidth(Math.max(1.6F, 0.18F * r));
                     canvas.drawCircle(cx - 0.1F * r, cy + 0.22F * r, 0.15F * r, fill);
                     icon.reset();
                     icon.moveTo(cx + 0.03F * r, cy + 0.22F * r);
                     icon.lineTo(cx + 0.03F * r, cy - 0.3F * r);
                     icon.lineTo(cx + 0.3F * r, cy - 0.2F * r);
                     canvas.drawPath(icon, stroke);
                     break;
                  case 5:
                     this.drawBowl(canvas, cx, cy, r, fill);
                     break;
                  case 6:
                     // An 8-point star with an inner radius of about 39% of the outer radius.
                     this.drawStar(canvas, cx, cy, 8, 0.44F * r, 0.17F * r, fill);
                     break;
                  case 7:
                     this.drawHeart(canvas, cx, cy, 0.92F * r, fill);
                     break;
                  case 8:
                     // A filled seven-vertex zigzag crown with a thin rounded bar below it, at
                     // cy+0.31r to cy+0.41r.
                     icon.reset();
                     icon.moveTo(cx - 0.4F * r, cy + 0.26F * r);
                     icon.lineTo(cx - 0.44F * r, cy - 0.18F * r);
                     icon.lineTo(cx - 0.18F * r, cy + 0.02F * r);
                     icon.lineTo(cx, cy - 0.32F * r);
                     icon.lineTo(cx + 0.18F * r, cy + 0.02F * r);
                     icon.lineTo(cx + 0.44F * r, cy - 0.18F * r);
                     icon.lineTo(cx + 0.4F * r, cy + 0.26F * r);
                     icon.close();
                     canvas.drawPath(icon, fill);
                     box.set(cx - 0.38F * r, cy + 0.31F * r, cx + 0.38F * r, cy + 0.41F * r);
                     canvas.drawRoundRect(box, 0.05F * r, 0.05F * r, fill);
                     break;
                  case 9:
                     // A filled five-sided gem: a flat top, widening shoulders and a point at
                     // cy+0.42r.
                     icon.reset();
                     icon.moveTo(cx - 0.24F * r, cy - 0.3F * r);
                     icon.lineTo(cx + 0.24F * r, cy - 0.3F * r);
                     icon.lineTo(cx + 0.44F * r, cy - 0.04F * r);
                     icon.lineTo(cx, cy + 0.42F * r);
                     icon.lineTo(cx - 0.44F * r, cy - 0.04F * r);
                     icon.close();
                     canvas.drawPath(icon, fill);
                     break;
                  case 10:
                     // A stroked shield outline followed by a stroked check inside it. The path is
                     // reset between them so the check is not joined to the shield.
                     stroke.setStrokeWidth(Math.max(1.4F, 0.16F * r));
                     icon.reset();
                     icon.moveTo(cx, cy - 0.44F * r);
                     icon.lineTo(cx + 0.34F * r, cy - 0.28F * r);
                     icon.lineTo(cx + 0.28F * r, cy + 0.1F * r);
                     icon.cubicTo(cx + 0.2F * r, cy + 0.32F * r, cx + 0.06F * r, cy + 0.42F * r, cx, cy + 0.46F * r);
                     icon.cubicTo(cx - 0.06F * r, cy + 0.42F * r, cx - 0.2F * r, cy + 0.32F * r, cx - 0.28F * r, cy + 0.1F * r);
                     icon.lineTo(cx - 0.34F * r, cy - 0.28F * r);
                     icon.close();
                     canvas.drawPath(icon, stroke);
                     icon.reset();
                     icon.moveTo(cx - 0.15F * r, cy + 0.01F * r);
                     icon.lineTo(cx - 0.02F * r, cy + 0.15F * r);
                     icon.lineTo(cx + 0.18F * r, cy - 0.12F * r);
                     canvas.drawPath(icon, stroke);
                     break;
                  case 11:
                     // The same shield silhouette as case 10, slightly wider at the shoulders and
                     // filled instead of stroked.
                     icon.reset();
                     icon.moveTo(cx, cy - 0.44F * r);
                     icon.lineTo(cx + 0.36F * r, cy - 0.26F * r);
                     icon.lineTo(cx + 0.3F * r, cy + 0.08F * r);
                     icon.cubicTo(cx + 0.22F * r, cy + 0.32F * r, cx + 0.08F * r, cy + 0.42F * r, cx, cy + 0.46F * r);
                     icon.cubicTo(cx - 0.08F * r, cy + 0.42F * r, cx - 0.22F * r, cy + 0.32F * r, cx - 0.3F * r, cy + 0.08F * r);
                     icon.lineTo(cx - 0.36F * r, cy - 0.26F * r);
                     icon.close();
                     canvas.drawPath(icon, fill);
                     break;
                  case 12:
                     this.drawBowl(canvas, cx, cy, r, fill);
                     // The heart is drawn with the cutout paint, whose colour is the base
                     // background colour, so it shows as a hole in the bowl. This holds wherever
                     // the background underneath is that flat colour.
                     this.drawHeart(canvas, cx, cy + 0.11F * r, 0.4F * r, cutout);
                     break;
                  case 13:
                     // One large circle below four smaller ones arranged in an arc above it.
                     canvas.drawCircle(cx, cy + 0.18F * r, 0.2F * r, fill);
                     canvas.drawCircle(cx - 0.26F * r, cy - 0.06F * r, 0.1F * r, fill);
                     canvas.drawCircle(cx - 0.1F * r, cy - 0.26F * r, 0.1F * r, fill);
                     canvas.drawCircle(cx + 0.1F * r, cy - 0.26F * r, 0.1F * r, fill);
                     canvas.drawCircle(cx + 0.26F * r, cy - 0.06F * r, 0.1F * r, fill);
                     break;
                  case 14:
                     stroke.setStrokeWidth(Math.max(1.5F, 0.16F * r));
                     // A stroked top half-arc, starting at 180 degrees and sweeping 180, with two
                     // filled rounded pads hanging from its ends.
                     box.set(cx - 0.36F * r, cy - 0.34F * r, cx + 0.36F * r, cy + 0.38F * r);
                     canvas.drawArc(box, 180.0F, 180.0F, false, stroke);
                     box.set(cx - 0.44F * r, cy + 0.02F * r, cx - 0.22F * r, cy + 0.34F * r);
                     canvas.drawRoundRect(box, 0.1F * r, 0.1F * r, fill);
                     box.set(cx + 0.22F * r, cy + 0.02F * r, cx + 0.44F * r, cy + 0.34F * r);
                     canvas.drawRoundRect(box, 0.1F * r, 0.1F * r, fill);
                     break;
                  case 15:
                     // A filled six-vertex lightning bolt running from the upper right to the
                     // lower left and back.
                     icon.reset();
                     icon.moveTo(cx + 0.08F * r, cy - 0.44F * r);
                     icon.lineTo(cx - 0.28F * r, cy + 0.04F * r);
                     icon.lineTo(cx - 0.02F * r, cy + 0.04F * r);
                     icon.lineTo(cx - 0.12F * r, cy + 0.44F * r);
                     icon.lineTo(cx + 0.28F * r, cy - 0.04F * r);
                     icon.lineTo(cx + 0.02F * r, cy - 0.04F * r);
                     icon.close();
                     canvas.drawPath(icon, fill);
                     break;
                  case 16:
                     // A filled arched body with a zigzag bottom edge, plus two cutout-coloured
                     // circles as holes.
                     icon.reset();
                     icon.moveTo(cx - 0.3F * r, cy + 0.36F * r);
                     icon.lineTo(cx - 0.3F * r, cy - 0.04F * r);
                     icon.cubicTo(cx - 0.3F * r, cy - 0.44F * r, cx + 0.3F * r, cy - 0.44F * r, cx + 0.3F * r, cy - 0.04F * r);
                     icon.lineTo(cx + 0.3F * r, cy + 0.36F * r);
                     icon.lineTo(cx + 0.12F * r, cy + 0.22F * r);
                     icon.lineTo(cx, cy + 0.36F * r);
                     icon.lineTo(cx - 0.12F * r, cy + 0.22F * r);
                     icon.close();
                     canvas.drawPath(icon, fill);
                     canvas.drawCircle(cx - 0.11F * r, cy - 0.06F * r, 0.06F * r, cutout);
                     canvas.drawCircle(cx + 0.11F * r, cy - 0.06F * r, 0.06F * r, cutout);
                     break;
                  case 17:
                     icon.reset();
                     icon.addCircle(cx - 0.04F * r, cy, 0.36F * r, Direction.CW);
                     // A fresh Path is allocated on each draw for the second circle. Subtracting
                     // it from the first leaves a crescent.
                     Path bite = new Path();
                     bite.addCircle(cx + 0.16F * r, cy - 0.1F * r, 0.28F * r, Direction.CW);
                     icon.op(bite, Op.DIFFERENCE);
                     canvas.drawPath(icon, fill);
                     break;
                  case 18:
                     // A filled rounded body, a stroked half-arc on its right side (sweeping from
                     // -90 to +90 degrees) and two stroked vertical lines above it.
                     box.set(cx - 0.3F * r, cy - 0.1F * r, cx + 0.2F * r, cy + 0.34F * r);
                     canvas.drawRoundRect(box, 0.08F * r, 0.14F * r, fill);
                     stroke.setStrokeWidth(Math.max(1.3F, 0.12F * r));
                     box.set(cx + 0.14F * r, cy - 0.04F * r, cx + 0.36F * r, cy + 0.22F * r);
                     canvas.drawArc(box, -90.0F, 180.0F, false, stroke);
                     canvas.drawLine(cx - 0.12F * r, cy - 0.22F * r, cx - 0.12F * r, cy - 0.36F * r, stroke);
                     canvas.drawLine(cx + 0.06F * r, cy - 0.22F * r, cx + 0.06F * r, cy - 0.4F * r, stroke);
                     break;
                  case 19:
                     // A large 4-point star near the centre and a smaller one offset toward the
                     // upper right.
                     this.drawStar(canvas, cx - 0.1F * r, cy + 0.06F * r, 4, 0.34F * r, 0.11F * r, fill);
                     this.drawStar(canvas, cx + 0.24F * r, cy - 0.24F * r, 4, 0.18F * r, 0.06F * r, fill);
                     break;
                  case 20:
                     icon.reset();
                     // A filled upright teardrop with a flat bottom between cx-0.12r and cx+0.12r,
                     // and a cutout-coloured circular hole.
                     icon.moveTo(cx, cy - 0.44F * r);
                     icon.cubicTo(cx + 0.28F * r, cy - 0.18F * r, cx + 0.24F * r, cy + 0.16F * r, cx + 0.12F * r, cy + 0.3F * r);
                     icon.lineTo(cx - 0.12F * r, cy + 0.3F * r);
                     icon.cubicTo(cx - 0.24F * r, cy + 0.16F * r, cx - 0.28F * r, cy - 0.18F * r, cx, cy - 0.44F * r);
                     icon.close();
                     canvas.drawPath(icon, fill);
                     canvas.drawCircle(cx, cy - 0.06F * r, 0.09F * r, cutout);
                     break;
                  case 21:
                     // A stroked antenna topped by a filled dot, above a rounded head with two
                     // cutout-coloured holes.
                     stroke.setStrokeWidth(Math.max(1.3F, 0.13F * r));
                     canvas.drawLine(cx, cy - 0.2F * r, cx, cy - 0.36F * r, stroke);
                     canvas.drawCircle(cx, cy - 0.4F * r, 0.07F * r, fill);
                     box.set(cx - 0.36F * r, cy - 0.2F * r, cx + 0.36F * r, cy + 0.32F * r);
                     canvas.drawRoundRect(box, 0.16F * r, 0.16F * r, fill);
                     canvas.drawCircle(cx - 0.13F * r, cy + 0.04F * r, 0.07F * r, cutout);
                     canvas.drawCircle(cx + 0.13F * r, cy + 0.04F * r, 0.07F * r, cutout);
                     break;
                  case 22:
                     icon.reset();
                     // A filled quadrilateral widening to the right, with a small rounded handle
                     // below its left part.
                     icon.moveTo(cx - 0.34F * r, cy - 0.06F * r);
                     icon.lineTo(cx + 0.28F * r, cy - 0.34F * r);
                     icon.lineTo(cx + 0.28F * r, cy + 0.28F * r);
                     icon.lineTo(cx - 0.34F * r, cy + 0.08F * r);
                     icon.close();
                     canvas.drawPath(icon, fill);
                     box.set(cx - 0.22F * r, cy + 0.08F * r, cx - 0.06F * r, cy + 0.36F * r);
                     canvas.drawRoundRect(box, 0.06F * r, 0.06F * r, fill);
                     break;
                  case 23:
                     // Two stroked circles side by side whose edges meet at the centre: 0.2r
                     // offset minus 0.18r radius leaves a 0.04r gap before stroke width.
                     stroke.setStrokeWidth(Math.max(1.4F, 0.16F * r));
                     canvas.drawCircle(cx - 0.2F * r, cy, 0.18F * r, stroke);
                     canvas.drawCircle(cx + 0.2F * r, cy, 0.18F * r, stroke);
                     break;
                  case 24:
                     stroke.setStrokeWidth(Math.max(1.4F, 0.15F * r));
                     // A stroked pole with a filled triangular pennant attached to its upper
                     // right.
                     canvas.drawLine(cx - 0.22F * r, cy - 0.38F * r, cx - 0.22F * r, cy + 0.4F * r, stroke);
                     icon.reset();
                     icon.moveTo(cx - 0.18F * r, cy - 0.36F * r);
                     icon.lineTo(cx + 0.34F * r, cy - 0.18F * r);
                     icon.lineTo(cx - 0.18F * r, cy + 0.06F * r);
                     icon.close();
                     canvas.drawPath(icon, fill);
                     break;
                  case 25:
                     // A filled flask: a narrow neck from cy-0.38r to cy-0.14r that flares into a
                     // wide base.
                     icon.reset();
                     icon.moveTo(cx - 0.1F * r, cy - 0.38F * r);
                     icon.lineTo(cx + 0.1F * r, cy - 0.38F * r);
                     icon.lineTo(cx + 0.1F * r, cy - 0.14F * r);
                     icon.lineTo(cx + 0.36F * r, cy + 0.34F * r);
                     icon.lineTo(cx - 0.36F * r, cy + 0.34F * r);
                     icon.lineTo(cx - 0.1F * r, cy - 0.14F * r);
                     icon.close();
                     canvas.drawPath(icon, fill);
                     break;
                  // Two upright rounded bars joined by a short horizontal bar. For example, r=50
                  // gives bars 9.5 wide centred at cx±13 and spanning cy±17, with a crossbar 8
                  // high and corners of 3.8.
                  default:
                     float barWidth = 0.19F * r;
                     float halfGap = r * 0.26F;
                     float leftX = cx - halfGap;
                     float rightX = cx + halfGap;
                     float halfHeight = 0.68F * r * 0.5F;
                     float barTop = cy - halfHeight;
                     float barBottom = halfHeight + cy;
                     float corner = barWidth * 0.4F;
                     box.set(leftX - barWidth * 0.5F, barTop, leftX + barWidth * 0.5F, barBottom);
                     canvas.drawRoundRect(box, corner, corner, fill);
                     box.set(rightX - barWidth * 0.5F, barTop, rightX + barWidth * 0.5F, barBottom);
                     canvas.drawRoundRect(box, corner, corner, fill);
                     box.set(leftX - 0.2F * barWidth, cy - barWidth * 0.42F, rightX + 0.2F * barWidth, cy + 0.42F * barWidth);
                     canvas.drawRoundRect(box, corner, corner, fill);
               }
            }
         }
      }
   }

   @Override
   public final int getIntrinsicHeight() {
      switch (this.mode) {
         case 0:
            // The height is built from the title font height, top padding (shape), the
            // title-to-subtitle gap (accentColor), the subtitle font height and bottom padding
            // (shape). This matches the single-line layouts that draw positions.
            FontMetricsInt metrics = ((TextPaint)this.fillPaint).getFontMetricsInt();
            int height = metrics.descent - metrics.ascent + this.shape + this.accentColor;
            metrics = ((TextPaint)this.secondaryPaint).getFontMetricsInt();
            return height + (metrics.descent - metrics.ascent) + this.shape;
         default:
            // Icon mode reports its fixed 20dp size.
            return this.cachedWidth;
      }
   }

   @Override
   public int getIntrinsicWidth() {
      switch (this.mode) {
         case 1:
            return this.cachedWidth;
         default:
            // Text mode has no intrinsic width; the Drawable default, -1, means it fills whatever
            // width it is given.
            return super.getIntrinsicWidth();
      }
   }

   @Override
   public final int getOpacity() {
      switch (this.mode) {
         case 0:
            // -3 is PixelFormat.TRANSLUCENT, returned in both modes because text and shapes leave
            // transparent pixels.
            return -3;
         default:
            return -3;
      }
   }

   @Override
   public final void onBoundsChange(Rect bounds) {
      switch (this.mode) {
         case 0:
            super.onBoundsChange(bounds);
            // Dropping the cached width and layouts forces the next draw to rebuild them for the
            // new bounds.
            this.cachedWidth = -1;
            this.path = null;
            this.rect = null;
            break;
         case 1: {
            Path background = (Path)this.secondary;
            super.onBoundsChange(bounds);
            float cx = bounds.exactCenterX();
            float cy = bounds.exactCenterY();
            // The outline radius is 48% of the shorter side. For example, 100x100 bounds give r=48
            // around (50, 50).
            float r = Math.min(bounds.width(), bounds.height()) * 0.48F;
            // A non-zero accentColor that differs from color turns the fill into a diagonal
            // gradient from the top-left to the bottom-right corner. Otherwise any earlier shader
            // is cleared so the plain colour shows.
            if (this.accentColor != 0 && this.accentColor != this.color) {
               fillPaint.setShader(new LinearGradient((float)bounds.left, (float)bounds.top, (float)bounds.right, (float)bounds.bottom, this.color, this.accentColor, TileMode.CLAMP));
            } else {
               fillPaint.setShader(null);
            }

            // Shape 1 builds a rounded shield by hand, shapes 2 and 3 use AppSettings star outlines
            // with 6 and 4 points, and any other value uses a 12-sided polygon. Each result is
            // copied into the background path.
            switch (this.shape) {
               case 1:
                  Path outline = new Path();
                  float halfWidth = 0.88F * r;
                  float top = cy - 0.92F * r;
                  float shoulder = 0.12F * r;
                  // With the 100x100 example, the outline runs from y=5.84 at the top to y=97.04
                  // at the bottom tip, and the sides sit at x=50±42.24.
                  float bottom = 0.98F * r + cy;
                  outline.moveTo(cx, top);
                  float topControl = halfWidth * 0.55F;
                  float rightX = cx + halfWidth;
                  float upperY = top + shoulder;
                  float sideTop = 0.3F * r + top;
                  float sideBottom = cy + shoulder;
                  outline.cubicTo(cx + topControl, top, rightX, upperY, rightX, sideTop);
                  float sideInset = halfWidth * 0.94F;
                  outline.lineTo(cx + sideInset, sideBottom);
                  float lowerControl = halfWidth * 0.84F;
                  float tipControl = halfWidth * 0.36F;
                  float tipY = bottom - r * 0.08F;
                  float lowerY = 0.65F * r + cy;
                  outline.cubicTo(cx + lowerControl, lowerY, cx + tipControl, tipY, cx, bottom);
                  outline.cubicTo(cx - tipControl, tipY, cx - lowerControl, lowerY, cx - sideInset, sideBottom);
                  float leftX = cx - halfWidth;
                  outline.lineTo(leftX, sideTop);
                  outline.cubicTo(leftX, upperY, cx - topControl, top, cx, top);
                  outline.close();
                  // Path.set copies the outline into the existing background path, so draw keeps
                  // reading the same object.
                  background.set(outline);
                  break;
               case 2:
                  background.set(AppSettings.buildStarPath(cx, cy, r * 0.98F, 6));
                  break;
               case 3:
                  background.set(AppSettings.buildStarPath(cx, cy, r * 1.02F, 4));
                  break;
               default:
                  background.set(AppSettings.buildPolygonPath(cx, cy, r, 12));
            }
            break;
         }
         default:
      }
   }

   @Override
   public final void setAlpha(int alpha) {
      switch (this.mode) {
         case 0:
            ((RadialProgress2)this.strokePaint).E = (float)alpha / 255.0F;
            ((TextPaint)this.fillPaint).setAlpha(alpha);
            ((TextPaint)this.secondaryPaint).setAlpha(alpha);
            // invalidateSelf asks the host to redraw so the new alpha shows. Icon mode only
            // updates its paints and takes effect on the next draw.
            this.invalidateSelf();
            break;
         case 1:
            // All four paints get the same alpha, so the cutout holes fade together with the glyph
            // and background.
            this.fillPaint.setAlpha(alpha);
            this.secondaryPaint.setAlpha(alpha);
            ((Paint)this.strokePaint).setAlpha(alpha);
            ((Paint)this.primary).setAlpha(alpha);
         default:
      }
   }

   @Override
   public final void setColorFilter(ColorFilter filter) {
      switch (this.mode) {
         case 0:
            ((TextPaint)this.fillPaint).setColorFilter(filter);
            ((TextPaint)this.secondaryPaint).setColorFilter(filter);
            this.invalidateSelf();
            break;
         case 1:
            // Icon mode filters all four paints alike, including the cutout paint, so the holes
            // are recoloured along with the rest.
            this.fillPaint.setColorFilter(filter);
            this.secondaryPaint.setColorFilter(filter);
            ((Paint)this.strokePaint).setColorFilter(filter);
            ((Paint)this.primary).setColorFilter(filter);
         default:
      }
   }
}
