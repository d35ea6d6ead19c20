/*
 * Holds byte sample data with its rate, a start and end position and a looping flag, and can
 * rescale itself through a Resampler. The three read methods do the same work in place and return
 * the object itself. They resample the samples, scale the rate, and scale both positions.
 * applyResampler exposes readRate through the RSRawSound interface.
 */
package unnamed;

import net.runelite.rs.api.RSDecimator;
import net.runelite.rs.api.RSRawSound;

public class RawSound extends SoundBase implements RSRawSound {

   public byte[] samples;
   public boolean looping;
   public int start;
   int end;
   public int sampleRate;

   RawSound(int sampleRate, byte[] samples, int start, int end) {
      this.sampleRate = sampleRate;
      this.samples = samples;
      this.start = start;
      this.end = end;
   }

   RawSound(int sampleRate, byte[] samples, int start, int end, boolean looping) {
      this.sampleRate = sampleRate;
      this.samples = samples;
      this.start = start;
      this.end = end;
      this.looping = looping;
   }

   public RawSound readRate(Resampler resampler) {
      this.samples = resampler.resampleChecked(this.samples, (byte) 77);
      this.sampleRate = resampler.scaleIndexFactor(this.sampleRate, -1104276170);
      // Equal positions are scaled once and stay equal.
      if (this.start == this.end) {
         this.start = this.end = resampler.scaleIndexChecked(this.start, (short) -256);
      } else {
         this.start = resampler.scaleIndexChecked(this.start, (short) -256);
         this.end = resampler.scaleIndexChecked(this.end, (short) -256);
         // Distinct positions can land on the same index after scaling. Stepping start back by one
         // keeps them distinct: if 10 and 11 both scale to 5, start becomes 4 and end stays 5.
         if (this.start == this.end) {
            --this.start;
         }
      }

      return this;
   }

   public RawSound readBase(Resampler resampler) {
      this.samples = resampler.resampleChecked(this.samples, (byte) 10);
      this.sampleRate = resampler.scaleIndexFactor(this.sampleRate, -859753111);
      if (this.start == this.end) {
         this.start = this.end = resampler.scaleIndexChecked(this.start, (short) -256);
      } else {
         this.start = resampler.scaleIndexChecked(this.start, (short) -256);
         this.end = resampler.scaleIndexChecked(this.end, (short) -256);
         if (this.start == this.end) {
            --this.start;
         }
      }

      return this;
   }

   public RawSound readAll(Resampler resampler) {
      this.samples = resampler.resampleChecked(this.samples, (byte) 122);
      this.sampleRate = resampler.scaleIndexFactor(this.sampleRate, -465318114);
      if (this.start == this.end) {
         this.start = this.end = resampler.scaleIndexChecked(this.start, (short) -256);
      } else {
         this.start = resampler.scaleIndexChecked(this.start, (short) -256);
         this.end = resampler.scaleIndexChecked(this.end, (short) -256);
         if (this.start == this.end) {
            --this.start;
         }
      }

      return this;
   }

   @Override
   public RSRawSound applyResampler(RSDecimator decimator) {
      // The cast needs the decimator to be a Resampler; any other RSDecimator throws
      // ClassCastException.
      return this.readRate((Resampler) decimator);
   }
}
