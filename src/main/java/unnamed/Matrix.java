/*
 * Keeps a 3x4 float affine transform whose rows m0x, m1x and m2x produce x, y and z, and whose
 * m03, m13 and m23 column holds the translation. A new matrix starts at identity. Each rotation or
 * translation is applied on the left, mixing whole rows including the translation column, so it
 * acts on the result of every earlier call. The order of calls therefore matters: translating and
 * then rotating also rotates the offset. Several methods repeat the same body under different
 * names.
 */
package unnamed;

public class Matrix {
   float m22;
   float m10;
   float m20;
   float m23;
   float m11;
   float m21;
   float m02;
   float m12;
   float m00;
   float m01;
   float m13;
   float m03;
   public static final int FLAG = 67;

   static {
      // Building one instance at class load runs the constructor once; the instance is discarded.
      new Matrix();
   }

   public String toStringFormatted() {
      return this.m00 + "," + this.m01 + "," + this.m02 + "," + this.m03 + "\n" + this.m10 + "," + this.m11 + "," + this.m12 + "," + this.m13 + "\n" + this.m20 + "," + this.m21 + "," + this.m22 + "," + this.m23;
   }

   Matrix() {
      this.setIdentity((byte)55);
   }

   /**
    * Rotates by angle radians in the y-z plane, about the x axis, combining rows 1 and 2 as y' = y
    * cos - z sin and z' = y sin + z cos. Only row 1 is copied first, because each row-2 assignment
    * runs right after its row-1 partner and still reads the old row-2 field. Example: from
    * identity with angle pi/2, m12 becomes -1 and m21 becomes 1 (to float rounding), sending y to
    * z and z to -y.
    */
   void rotateZ(float angle, byte unused) {
      try {
         float cos = (float)Math.cos((double)angle);
         float sin = (float)Math.sin((double)angle);
         float m10 = this.m10;
         float m11 = this.m11;
         float m12 = this.m12;
         float m13 = this.m13;
         this.m10 = m10 * cos - sin * this.m20;
         this.m20 = m10 * sin + cos * this.m20;
         this.m11 = m11 * cos - sin * this.m21;
         this.m21 = m11 * sin + this.m21 * cos;
         this.m12 = m12 * cos - this.m22 * sin;
         this.m22 = m12 * sin + this.m22 * cos;
         this.m13 = m13 * cos - sin * this.m23;
         this.m23 = m13 * sin + cos * this.m23;
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "oc.e(" + ')');
      }
   }

   /**
    * Rotates by angle radians about the y axis, combining rows 0 and 2 as x' = x cos + z sin and
    * z' = z cos - x sin. Row 0 is saved first so that each row-2 update uses its old value.
    */
   void rotateY(float angle, byte unused) {
      try {
         float cos = (float)Math.cos((double)angle);
         float sin = (float)Math.sin((double)angle);
         float m00 = this.m00;
         float m01 = this.m01;
         float m02 = this.m02;
         float m03 = this.m03;
         this.m00 = m00 * cos + sin * this.m20;
         this.m20 = cos * this.m20 - m00 * sin;
         this.m01 = m01 * cos + sin * this.m21;
         this.m21 = cos * this.m21 - m01 * sin;
         this.m02 = m02 * cos + sin * this.m22;
         this.m22 = cos * this.m22 - m02 * sin;
         this.m03 = m03 * cos + sin * this.m23;
         this.m23 = cos * this.m23 - sin * m03;
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "oc.v(" + ')');
      }
   }

   /**
    * Sets the diagonal to 1 and every other entry, translation included, to 0; resetMatrix and
    * resetMatrixAlt do the same, and the byte argument is not read.
    */
   void setIdentity(byte unused) {
      try {
         this.m03 = this.m13 = this.m23 = 0.0F;
         this.m12 = this.m02 = this.m21 = this.m20 = this.m10 = this.m01 = 0.0F;
         this.m00 = this.m11 = this.m22 = 1.0F;
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "oc.h(" + ')');
      }
   }

   /**
    * Adds only to the translation column, so earlier rotations do not turn this shift, while later
    * rotations will. translateBy, addTranslation and offset do the same.
    */
   void translate(float x, float y, float z, byte unused) {
      try {
         this.m03 += x;
         this.m13 += y;
         this.m23 += z;
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "oc.m(" + ')');
      }
   }

   /**
    * Prints rows 0, 1 and 2 in order, with four comma-separated values each and a newline between
    * rows. toStringFormatted and toStringAlt produce the same text.
    */
   @Override
   public String toString() {
      try {
         return this.m00 + "," + this.m01 + "," + this.m02 + "," + this.m03 + "\n" + this.m10 + "," + this.m11 + "," + this.m12 + "," + this.m13 + "\n" + this.m20 + "," + this.m21 + "," + this.m22 + "," + this.m23;
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "oc.toString(" + ')');
      }
   }

   public String toStringAlt() {
      return this.m00 + "," + this.m01 + "," + this.m02 + "," + this.m03 + "\n" + this.m10 + "," + this.m11 + "," + this.m12 + "," + this.m13 + "\n" + this.m20 + "," + this.m21 + "," + this.m22 + "," + this.m23;
   }

   /**
    * Rotates by angle radians about the z axis, combining rows 0 and 1 as x' = x cos - y sin and
    * y' = x sin + y cos. rotateXAlt and rotateZAlt below share this body.
    */
   void rotateX(float angle, int unused) {
      try {
         float cos = (float)Math.cos((double)angle);
         float sin = (float)Math.sin((double)angle);
         float m00 = this.m00;
         float m01 = this.m01;
         float m02 = this.m02;
         float m03 = this.m03;
         this.m00 = m00 * cos - sin * this.m10;
         this.m10 = m00 * sin + this.m10 * cos;
         this.m01 = m01 * cos - sin * this.m11;
         this.m11 = m01 * sin + this.m11 * cos;
         this.m02 = m02 * cos - this.m12 * sin;
         this.m12 = cos * this.m12 + sin * m02;
         this.m03 = cos * m03 - this.m13 * sin;
         this.m13 = m03 * sin + this.m13 * cos;
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "oc.x(" + ')');
      }
   }

   /**
    * Same as rotateY: rows 0 and 2, about the y axis. rotateYBeta repeats it.
    */
   void rotateYFull(float angle) {
      float cos = (float)Math.cos((double)angle);
      float sin = (float)Math.sin((double)angle);
      float m00 = this.m00;
      float m01 = this.m01;
      float m02 = this.m02;
      float m03 = this.m03;
      this.m00 = m00 * cos + sin * this.m20;
      this.m20 = cos * this.m20 - m00 * sin;
      this.m01 = m01 * cos + sin * this.m21;
      this.m21 = cos * this.m21 - m01 * sin;
      this.m02 = m02 * cos + sin * this.m22;
      this.m22 = cos * this.m22 - sin * m02;
      this.m03 = m03 * cos + sin * this.m23;
      this.m23 = cos * this.m23 - sin * m03;
   }

   void resetMatrix() {
      this.m03 = this.m13 = this.m23 = 0.0F;
      this.m12 = this.m02 = this.m21 = this.m20 = this.m10 = this.m01 = 0.0F;
      this.m00 = this.m11 = this.m22 = 1.0F;
   }

   /**
    * Same as rotateZ: rows 1 and 2, about the x axis. rotateXFull and rotateYAlt below share it.
    */
   void rotateZFull(float angle) {
      float cos = (float)Math.cos((double)angle);
      float sin = (float)Math.sin((double)angle);
      float m10 = this.m10;
      float m11 = this.m11;
      float m12 = this.m12;
      float m13 = this.m13;
      this.m10 = m10 * cos - sin * this.m20;
      this.m20 = m10 * sin + cos * this.m20;
      this.m11 = m11 * cos - sin * this.m21;
      this.m21 = m11 * sin + this.m21 * cos;
      this.m12 = m12 * cos - this.m22 * sin;
      this.m22 = m12 * sin + this.m22 * cos;
      this.m13 = m13 * cos - sin * this.m23;
      this.m23 = m13 * sin + cos * this.m23;
   }

   void rotateXFull(float angle) {
      float cos = (float)Math.cos((double)angle);
      float sin = (float)Math.sin((double)angle);
      float m10 = this.m10;
      float m11 = this.m11;
      float m12 = this.m12;
      float m13 = this.m13;
      this.m10 = m10 * cos - sin * this.m20;
      this.m20 = m10 * sin + cos * this.m20;
      this.m11 = m11 * cos - sin * this.m21;
      this.m21 = m11 * sin + this.m21 * cos;
      this.m12 = m12 * cos - this.m22 * sin;
      this.m22 = m12 * sin + this.m22 * cos;
      this.m13 = m13 * cos - sin * this.m23;
      this.m23 = m13 * sin + cos * this.m23;
   }

   void rotateYAlt(float angle) {
      float cos = (float)Math.cos((double)angle);
      float sin = (float)Math.sin((double)angle);
      float m10 = this.m10;
      float m11 = this.m11;
      float m12 = this.m12;
      float m13 = this.m13;
      this.m10 = m10 * cos - sin * this.m20;
      this.m20 = m10 * sin + cos * this.m20;
      this.m11 = m11 * cos - sin * this.m21;
      this.m21 = m11 * sin + this.m21 * cos;
      this.m12 = m12 * cos - this.m22 * sin;
      this.m22 = m12 * sin + this.m22 * cos;
      this.m13 = m13 * cos - sin * this.m23;
      this.m23 = m13 * sin + cos * this.m23;
   }

   void resetMatrixAlt() {
      this.m03 = this.m13 = this.m23 = 0.0F;
      this.m12 = this.m02 = this.m21 = this.m20 = this.m10 = this.m01 = 0.0F;
      this.m00 = this.m11 = this.m22 = 1.0F;
   }

   void rotateYBeta(float angle) {
      float cos = (float)Math.cos((double)angle);
      float sin = (float)Math.sin((double)angle);
      float m00 = this.m00;
      float m01 = this.m01;
      float m02 = this.m02;
      float m03 = this.m03;
      this.m00 = m00 * cos + sin * this.m20;
      this.m20 = cos * this.m20 - m00 * sin;
      this.m01 = m01 * cos + sin * this.m21;
      this.m21 = cos * this.m21 - m01 * sin;
      this.m02 = m02 * cos + sin * this.m22;
      this.m22 = cos * this.m22 - sin * m02;
      this.m03 = m03 * cos + sin * this.m23;
      this.m23 = cos * this.m23 - sin * m03;
   }

   void rotateXAlt(float angle) {
      float cos = (float)Math.cos((double)angle);
      float sin = (float)Math.sin((double)angle);
      float m00 = this.m00;
      float m01 = this.m01;
      float m02 = this.m02;
      float m03 = this.m03;
      this.m00 = m00 * cos - sin * this.m10;
      this.m10 = m00 * sin + this.m10 * cos;
      this.m01 = m01 * cos - sin * this.m11;
      this.m11 = m01 * sin + this.m11 * cos;
      this.m02 = m02 * cos - this.m12 * sin;
      this.m12 = cos * this.m12 + sin * m02;
      this.m03 = cos * m03 - this.m13 * sin;
      this.m13 = m03 * sin + this.m13 * cos;
   }

   void rotateZAlt(float angle) {
      float cos = (float)Math.cos((double)angle);
      float sin = (float)Math.sin((double)angle);
      float m00 = this.m00;
      float m01 = this.m01;
      float m02 = this.m02;
      float m03 = this.m03;
      this.m00 = m00 * cos - sin * this.m10;
      this.m10 = m00 * sin + this.m10 * cos;
      this.m01 = m01 * cos - sin * this.m11;
      this.m11 = m01 * sin + this.m11 * cos;
      this.m02 = m02 * cos - this.m12 * sin;
      this.m12 = cos * this.m12 + sin * m02;
      this.m03 = cos * m03 - this.m13 * sin;
      this.m13 = m03 * sin + this.m13 * cos;
   }

   void translateBy(float x, float y, float z) {
      this.m03 += x;
      this.m13 += y;
      this.m23 += z;
   }

   void addTranslation(float x, float y, float z) {
      this.m03 += x;
      this.m13 += y;
      this.m23 += z;
   }

   void offset(float x, float y, float z) {
      this.m03 += x;
      this.m13 += y;
      this.m23 += z;
   }
}
